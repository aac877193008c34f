/*
 * Holds one story video as a serializable Realm object, with a seen flag that starts false, a
 * duration in seconds, and both a single info object and a list of info objects.
 */
package gr.valdato.kmmsharedmodule.db.models.stories

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A story video of an experience event.
 */
@Serializable
class StoryModel : RealmObject {
    var videoId: String? = null
    var videoUrl: String? = null
    var imagePath: String? = null
    var hasSeenStory: Boolean = false
    var info: StoryInfoModel? = null
    var durationInSeconds: Int = 0
    var ctaText: String? = null
    @Serializable(with = RealmListKSerializer::class)
    var infoModel: RealmList<StoryInfoModel> = realmListOf()
}
