/*
 * Forwards get and set to the Boolean property isRecentlyPurchasedIncluded of the model.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

internal object RecentlyPurchasedIncludedReference :
    KMutableProperty1<KmmStorePackageModel, Boolean> by KmmStorePackageModel::isRecentlyPurchasedIncluded
