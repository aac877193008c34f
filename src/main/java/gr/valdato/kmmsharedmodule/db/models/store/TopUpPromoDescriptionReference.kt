/*
 * Forwards get and set to topUpPromoDescription of the receiver model; accepts null.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

internal object TopUpPromoDescriptionReference :
    KMutableProperty1<KmmStorePackageModel, String?> by KmmStorePackageModel::topUpPromoDescription
