package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

/**
 * Nullable RealmList, so get may return null instead of an empty list.
 */
internal object WuShopSectionsReference :
    KMutableProperty1<KmmStorePackageModel, RealmList<StorePackageModel>?> by KmmStorePackageModel::wuShopSections
