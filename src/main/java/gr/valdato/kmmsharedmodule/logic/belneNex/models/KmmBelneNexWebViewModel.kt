package gr.valdato.kmmsharedmodule.logic.belneNex.models

import gr.valdato.kmmsharedmodule.logic.belneNex.simSelection.SelectionFlowEnum

/**
 * What the online SIM order/activation web page needs: its address with the flow, language and
 * installation id, and the session cookie that carries the user's token.
 */
class KmmBelneNexWebViewModel {
    private var httpCookieName: String = ""
    private var webViewBaseUrl: String = ""
    private var orderType: String = SelectionFlowEnum.ORDER.selectionText
    private var yoloToken: String? = null
    private var installationId: String = ""
    private var locale: String = "EN"

    fun setHttpCookieName(value: String) { httpCookieName = value }
    fun setWebViewBaseUrl(value: String) { webViewBaseUrl = value }
    fun setOrderType(value: String) { orderType = value }
    fun setYoloToken(value: String?) { yoloToken = value }
    fun setInstallationId(value: String) { installationId = value }
    fun setLocale(value: String) { locale = value }

    fun getUrl(): String = "$webViewBaseUrl?flow=$orderType&lang=$locale&installationId=$installationId"

    /** The cookie for the page, or null when the user has no token (the page then asks to log in). */
    fun getCookie(): String? = yoloToken?.takeIf { it.isNotEmpty() }?.let { "$httpCookieName=$it" }
}
