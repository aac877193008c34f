/*
 * Realm-stored event pass record. All five fields, passDate included, are nullable strings that
 * stay null when missing.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The VIP pass of an event.
 */
@Serializable
class EventPassModel : RealmObject {
    var passTitle: String? = null
    var passDescription: String? = null
    var passDate: String? = null
    var passGif: String? = null
    var passPlaceholder: String? = null
}
