/*
 * Builds the shared web view model for the onboarding web flow and maps a page URL to a selection
 * flow. The model gets a fixed cookie name and base URL, the caller's order type, and a token,
 * installation id and locale resolved from the arguments or stored settings.
 */
package app.belnenex.web

import android.net.Uri
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.logic.belneNex.models.KmmBelneNexWebViewModel
import gr.valdato.kmmsharedmodule.logic.belneNex.simSelection.SelectionFlowEnum

object OnboardingWebViewFactory {

    @JvmStatic
    fun createWebViewModel(
        yoloToken: String? = null,
        orderType: String,
        installationId: String? = null
    ): KmmBelneNexWebViewModel {
        return KmmBelneNexWebViewModel().apply {
            setHttpCookieName("ACCOUNTYOLO")
            setWebViewBaseUrl("https://www.mobile-carrier.example/online-kartokinito")
            setOrderType(orderType)
            setYoloToken(resolveYoloToken(yoloToken))
            setInstallationId(resolveInstallationId(installationId))
            setLocale(resolveLocale())
        }
    }

    // Falls back to the stored token when none is passed in
    private fun resolveYoloToken(yoloToken: String?): String? =
        if (!yoloToken.isNullOrEmpty()) yoloToken
        else PrefsHelper.getString("gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken")

    private fun resolveLocale(): String =
        if (LocaleHelper.isGreekSelected()) "EL"
        else "EN"

    /**
     * Uses the explicit id, then the phone number from the user preferences, then an empty string.
     * An empty id that is passed in is kept, unlike the token, where empty falls back.
     */
    private fun resolveInstallationId(installationId: String?): String {
        val userPreferences = LogProvider.getUserPreferences()
        return installationId
            ?: userPreferences?.getPhoneNumber()
            ?: ""
    }

    @JvmStatic
    fun selectionFlowFromUrl(url: String): String? {
        // Only the last path segment is compared, so a query or fragment does not matter: a URL
        // ending in "/dob_order?x=1" gives ORDER's selection text. Any other segment, or none at
        // all, yields null.
        val path = Uri.parse(url)?.lastPathSegment ?: return null
        return when (path) {
            "dob_activate" -> SelectionFlowEnum.ACTIVATION.selectionText
            "dob_order"    -> SelectionFlowEnum.ORDER.selectionText
            else           -> null
        }
    }
}
