/*
 * Realm-stored place with a name, an address and coordinates. latitude and longitude stay null,
 * not 0, when missing.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A place an experience is held.
 */
@Serializable
class KmmExperienceLocationModel : RealmObject {
    var name: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
}
