/*
 * Loads a package bought outside the app and turns its button click into a navigation event. init
 * shows loading, then, on the main dispatcher, loads the package named in Prefs from the local
 * store service. It then sets the package, the button title and an Error footer when no package
 * was found. onRedirectionCtaClicked reads the stored package's activation method and emits one
 * WebViewPackageFlow event, or none.
 */
package gr.valdato.kmmsharedmodule.logic.store.webViewPackages

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * A package bought outside the app: its button sends the SMS of an sms method, or opens the web
 * view method's url (an app link in the app, else in the browser or an in-app web view).
 */
class WebViewPackageViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadWebViewPackagePrefs(),
) : MviViewModel<PreferencesContract, WebViewPackageState, WebViewPackageFlow>() {

    /**
     * Koin resolves this lazily, on first use, inside init's coroutine.
     */
    private val storeLocalService: StoreLocalService by inject()

    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            // Wipes the saved prefs; this instance's packageId is left as it is.
            ContainerPrefs.saveWebViewPackagePrefs(null)
        }
    }

    override fun init() {
        initState(WebViewPackageState(loading = true))
        MainScope().launch(Dispatchers.Main) {
            // Prefs of another type, or a null id, are looked up with an empty id.
            val packageModel = storeLocalService.getStorePackageById((prefs as? Prefs)?.packageId ?: "")
            val method = packageModel?.activationMethod
            updateState {
                it!!.copy(
                    loading = false,
                    packageInfo = packageModel,
                    buttonTitle = method?.webview?.buttonTitle ?: method?.sms?.buttonTitle,
                    packageState = if (packageModel == null) KmmFooterState.Error else KmmFooterState.Normal
                )
            }
        }
    }

    fun onRedirectionCtaClicked() {
        // Does nothing until init has stored a package.
        val packageModel = internalState.value?.packageInfo ?: return
        val sms = packageModel.activationMethod?.sms
        val url = packageModel.activationMethod?.webview?.url
        // The order decides: an SMS number beats any URL, an empty URL does nothing, and an
        // app-link prefix beats the external browser flag. For example, a URL starting with an
        // app-link prefix with openExternalBrowser true still emits GoToInAppRedirection.
        when {
            // A null SMS text is sent as empty content.
            sms?.number != null -> updateFlow(WebViewPackageFlow.SendMessage(sms.number ?: "", sms.text ?: ""))
            url.isNullOrEmpty() -> Unit
            // A case-sensitive prefix match against the list below.
            APP_LINK_PREFIXES.any { url.startsWith(it) } -> updateFlow(WebViewPackageFlow.GoToInAppRedirection(url))
            packageModel.activationMethod?.webview?.openExternalBrowser == true -> updateFlow(WebViewPackageFlow.GoToExternalBrowser(url))
            else -> updateFlow(WebViewPackageFlow.GoToInAppWebView(url, packageModel.title))
        }
    }

    companion object {
        /** Links the app handles itself (DeepLinkHelper). */
        val APP_LINK_PREFIXES = listOf("whatsup://", "https://www.deeplink.example")
    }
}
