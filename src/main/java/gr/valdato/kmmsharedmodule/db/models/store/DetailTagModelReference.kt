/*
 * Forwards get and set to detailTagModel on a given KmmStorePackageModel; null is allowed.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import kotlin.reflect.KMutableProperty1

internal object DetailTagModelReference :
    KMutableProperty1<KmmStorePackageModel, KmmTagModel?> by KmmStorePackageModel::detailTagModel
