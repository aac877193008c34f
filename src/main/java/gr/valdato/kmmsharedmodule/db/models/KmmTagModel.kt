package gr.valdato.kmmsharedmodule.db.models

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A tag shown on a card: its text and colours.
 */
@Serializable
class KmmTagModel : RealmObject {
    var text: String? = null
    var textColor: String? = null
    var backgroundColor: String? = null
}
