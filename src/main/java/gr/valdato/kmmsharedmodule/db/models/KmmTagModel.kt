package gr.valdato.kmmsharedmodule.db.models

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A tag shown on a card: its text and colours.
 */
@Serializable
class KmmTagModel : RealmObject {
    var tagText: String? = null
    var tagTextColor: String? = null
    var tagBackgroundColor: String? = null
}
