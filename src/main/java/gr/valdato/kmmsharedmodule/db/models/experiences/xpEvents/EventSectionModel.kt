/*
 * Holds one event section as a serializable Realm object: text, an image path and an ordered list
 * of buttons that starts empty.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A section of an event tab.
 */
@Serializable
class EventSectionModel : RealmObject {
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    /**
     * RealmListKSerializer lets kotlinx serialization read and write the RealmList, which has no
     * serializer of its own.
     */
    @Serializable(with = RealmListKSerializer::class)
    var buttons: RealmList<EventSectionButtonModel> = realmListOf()
}
