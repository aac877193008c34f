/*
 * Holds the text and links shown over a story: title, description, button title, url, and separate
 * image and text info strings.
 */
package gr.valdato.kmmsharedmodule.db.models.stories

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The text shown over a story.
 */
@Serializable
class StoryInfoModel : RealmObject {
    var title: String? = null
    var description: String? = null
    var buttonTitle: String? = null
    var url: String? = null
    var imageInfo: String? = null
    var textInfo: String? = null
}
