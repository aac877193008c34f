package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The VIP pass of an event.
 */
@Serializable
class EventPassModel : RealmObject {
    var passId: String? = null
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    var qrCode: String? = null
}
