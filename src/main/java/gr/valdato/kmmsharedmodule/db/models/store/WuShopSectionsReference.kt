package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

/**
 * Non-null RealmList: get returns an empty list, never null.
 */
internal object WuShopSectionsReference :
    KMutableProperty1<KmmStorePackageModel, RealmList<String>> by KmmStorePackageModel::wuShopSections
