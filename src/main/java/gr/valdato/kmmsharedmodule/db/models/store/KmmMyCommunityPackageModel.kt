/*
 * Holds two separate lists of store packages, one for the user and one for the user's friends, as
 * a serializable Realm object; both lists start empty.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The packages for the user and the user's friends.
 */
@Serializable
class KmmMyCommunityPackageModel : RealmObject {
    @Serializable(with = RealmListKSerializer::class)
    var wuPackages: RealmList<KmmStorePackageModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var wuFriendPackages: RealmList<KmmStorePackageModel> = realmListOf()
}
