package gr.dorvovik.whatsup.models

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The button of a deal that opens the partner's app.
 */
open class DealsForYouCustomButtonModel : RealmObject() {
    var mobileApp: DealsForYouMobileAppModel? = null
    var webView: DealsForYouWebViewMethodModel? = null
}

/**
 * The partner's app a deal opens, and the parameters its link carries.
 */
open class DealsForYouMobileAppModel : RealmObject() {
    var playStoreUrl: String? = null
    var deepLinkUrl: String? = null
    var dynamicLinkUrl: String? = null
    var buttonTitleOpen: String? = null
    var buttonTitleDownload: String? = null
    var isSelectCode: Boolean = false
    var extraParameters: RealmList<DealsForYouExtraParametersModel> = RealmList()
}
