/*
 * Forwards get and set to groupOfferHeaderIcon of the receiver model; accepts null.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

internal object GroupOfferHeaderIconReference :
    KMutableProperty1<KmmStorePackageModel, String?> by KmmStorePackageModel::groupOfferHeaderIcon
