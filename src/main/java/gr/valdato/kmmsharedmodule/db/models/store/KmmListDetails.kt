package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * One row of a package's detail list.
 */
@Serializable
class KmmListDetails : RealmObject {
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
}
