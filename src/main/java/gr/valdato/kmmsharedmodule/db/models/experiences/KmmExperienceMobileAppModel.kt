package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * An experience that opens another app.
 */
@Serializable
class KmmExperienceMobileAppModel : RealmObject {
    var packageName: String? = null
    var url: String? = null
}
