package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * An experience that opens a web page.
 */
@Serializable
class KmmExperienceWebViewMethodModel : RealmObject {
    var url: String? = null
    var openExternalBrowser: Boolean = false
}
