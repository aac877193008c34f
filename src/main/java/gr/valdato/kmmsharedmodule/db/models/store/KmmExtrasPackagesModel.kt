/*
 * Holds the store's extras section as a serializable Realm object: a list of package groups and a
 * separate list of popular packages, both starting empty.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The extras section of the store.
 */
@Serializable
class KmmExtrasPackagesModel : RealmObject {
    @Serializable(with = RealmListKSerializer::class)
    var extrasGroups: RealmList<KmmPackageGroupsModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var popularExtras: RealmList<KmmStorePackageModel> = realmListOf()
}
