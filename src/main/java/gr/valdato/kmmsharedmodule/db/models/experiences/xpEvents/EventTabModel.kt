/*
 * Holds one tab of an event as a serializable Realm object, with its ordered sections and calendar
 * entries; both lists start empty rather than null, so callers can iterate them without null
 * checks.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A tab of an event dashboard.
 */
@Serializable
class EventTabModel : RealmObject {
    var title: String? = null
    @Serializable(with = RealmListKSerializer::class)
    var sections: RealmList<EventSectionModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var calendar: RealmList<EventCalendarModel> = realmListOf()
}
