/*
 * Realm-stored calendar entry: a Long date that defaults to 0, and a nullable title and
 * description.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A date in an event's calendar.
 */
@Serializable
class EventCalendarModel : RealmObject {
    var date: Long = 0
    var title: String? = null
    var description: String? = null
}
