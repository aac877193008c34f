/*
 * Realm-stored button data: a title, an identifier and a url, each null when missing from the
 * JSON.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A custom button on an experience.
 */
@Serializable
class KmmExperienceCustomButtonModel : RealmObject {
    var title: String? = null
    var identifier: String? = null
    var url: String? = null
}
