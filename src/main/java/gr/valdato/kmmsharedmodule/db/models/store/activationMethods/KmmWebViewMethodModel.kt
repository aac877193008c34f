/*
 * Describes activation on a web page by url; two flags, both false by default, say whether a
 * package page exists and whether to open an external browser.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation on a web page.
 */
@Serializable
class KmmWebViewMethodModel : RealmObject {
    var url: String? = null
    var buttonTitle: String? = null
    var hasPackagePage: Boolean = false
    var openExternalBrowser: Boolean = false
}
