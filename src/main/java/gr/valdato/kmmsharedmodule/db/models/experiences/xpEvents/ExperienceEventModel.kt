/*
 * Holds one experience event as a serializable Realm object: display text and images, three Long
 * dates, and the tabs, stories and optional pass nested inside it.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents

import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * An experience event with its tabs, stories and pass.
 */
@Serializable
class ExperienceEventModel : RealmObject {
    var id: Int = 0
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    var eventHomepageImage: String? = null
    var eventTileImageLarge: String? = null
    var eventName: String? = null
    var tileShortDescription: String? = null
    /**
     * The start, end and disappear dates default to 0 when the source omits them.
     */
    var eventStartDate: Long = 0
    var eventEndDate: Long = 0
    var eventDisappearDate: Long = 0
    @Serializable(with = RealmListKSerializer::class)
    var tabs: RealmList<EventTabModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var stories: RealmList<StoryModel> = realmListOf()
    /**
     * Null when the event has no pass; unlike the lists, this single nested object has no empty
     * default.
     */
    var pass: EventPassModel? = null
}
