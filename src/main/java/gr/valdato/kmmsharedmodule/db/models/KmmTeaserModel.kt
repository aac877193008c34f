package gr.valdato.kmmsharedmodule.db.models

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A teaser shown at the top of a section until the user dismisses it.
 */
@Serializable
class KmmTeaserModel : RealmObject {
    var teaserId: String? = null
    var sectionType: String? = null
    var teaserDescription: String? = null
    var imagePath: String? = null
    var canDismiss: Boolean = false
    var isDismissed: Boolean = false
}
