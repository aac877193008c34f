/*
 * Forwards get and set to the non-null Boolean eligibleForBalanceBoost of the model.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

internal object EligibleForBalanceBoostReference :
    KMutableProperty1<KmmStorePackageModel, Boolean> by KmmStorePackageModel::eligibleForBalanceBoost
