package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A country a roaming package covers.
 */
@Serializable
class KmmCountryModel : RealmObject {
    var code: String? = null
    var name: String? = null
    var imagePath: String? = null
}
