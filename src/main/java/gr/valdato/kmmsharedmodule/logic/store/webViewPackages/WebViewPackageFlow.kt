/*
 * One-off navigation events of the web view package screen: going back, opening a URL in an in-app
 * web view, the browser or an app link, or sending an SMS.
 */
package gr.valdato.kmmsharedmodule.logic.store.webViewPackages

sealed class WebViewPackageFlow {
    data object GoBack : WebViewPackageFlow()
    data class GoToInAppWebView(val inAppWebViewUrl: String?, val packageTitle: String?) : WebViewPackageFlow()
    data class GoToExternalBrowser(val externalUrl: String) : WebViewPackageFlow()
    data class GoToInAppRedirection(val inAppUrl: String) : WebViewPackageFlow()
    data class SendMessage(val recipient: String, val content: String) : WebViewPackageFlow()
}
