/*
 * Forwards get and set to topUpPromoTitle of the model; accepts null.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

internal object TopUpPromoTitleReference :
    KMutableProperty1<KmmStorePackageModel, String?> by KmmStorePackageModel::topUpPromoTitle
