package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The award a package gives.
 */
@Serializable
class KmmAwardModel : RealmObject {
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    var value: String? = null
}
