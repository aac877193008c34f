package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

/**
 * Same list type as wuShopSections, but bound to the listDetails property.
 */
internal object ListDetailsReference :
    KMutableProperty1<KmmStorePackageModel, RealmList<StorePackageModel>?> by KmmStorePackageModel::listDetails
