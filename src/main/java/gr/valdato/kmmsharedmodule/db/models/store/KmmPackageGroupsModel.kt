/*
 * Holds one store group as a serializable Realm object: a group id, display text, an Int position
 * defaulting to 0, the packages in the group and the options of a multi-option package.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A store group and the packages it holds.
 */
@Serializable
class KmmPackageGroupsModel : RealmObject {
    var groupId: String? = null
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    var position: Int = 0
    @Serializable(with = RealmListKSerializer::class)
    var packages: RealmList<KmmStorePackageModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var options: RealmList<KmmPackageOptionModel> = realmListOf()
}
