/*
 * Holds a bundle offer as a serializable Realm object, with its own packageId, title and image and
 * the ordered list of store packages it contains.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * An offer that bundles several packages.
 */
@Serializable
class KmmBundlePackageModel : RealmObject {
    var packageId: String? = null
    var title: String? = null
    var imagePath: String? = null
    @Serializable(with = RealmListKSerializer::class)
    var packages: RealmList<KmmStorePackageModel> = realmListOf()
}
