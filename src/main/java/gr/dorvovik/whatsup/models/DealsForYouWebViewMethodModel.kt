package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * The button of a deal that opens the partner's page: in the app's web view, or in the external
 * browser when isOpenExternalBrowser is set.
 */
open class DealsForYouWebViewMethodModel : RealmObject() {
    var url: String? = null
    var isOpenExternalBrowser: Boolean = false
    var codeButtonTitle: String? = null
}
