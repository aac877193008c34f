/*
 * Persists one button of an event section as a serializable Realm object; its title, url and
 * identifier all start null.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A button of an event section.
 */
@Serializable
class EventSectionButtonModel : RealmObject {
    var title: String? = null
    var url: String? = null
    var identifier: String? = null
}
