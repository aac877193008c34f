package gr.valdato.kmmsharedmodule.db.models.stories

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
}
