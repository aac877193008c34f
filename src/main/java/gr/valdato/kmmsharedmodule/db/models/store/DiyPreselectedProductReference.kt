/*
 * Forwards get and set to diyPreselectedProduct of the receiver model; accepts null.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

internal object DiyPreselectedProductReference :
    KMutableProperty1<KmmStorePackageModel, String?> by KmmStorePackageModel::diyPreselectedProduct
