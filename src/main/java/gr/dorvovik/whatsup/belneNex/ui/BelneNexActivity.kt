package gr.dorvovik.whatsup.belneNex.ui

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.belnenex.web.OnboardingWebViewFactory
import app.belnenex.web.WebViewChromeClient
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.valdato.kmmsharedmodule.logic.belneNex.simSelection.SelectionFlowEnum

/**
 * Order a SIM online or activate one (DOB): the operator's web page, opened with the user's token
 * as a cookie. The flow comes from the "orderType" extra (a deep link's dob_order/dob_activate);
 * without it the order flow opens.
 */
class BelneNexActivity : SessionActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderType = intent?.getStringExtra("orderType") ?: SelectionFlowEnum.ORDER.selectionText
        val model = OnboardingWebViewFactory.createWebViewModel(orderType = orderType)

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebViewChromeClient(this)
        model.getCookie()?.let { CookieManager.getInstance().setCookie(model.getUrl(), it) }
        setContentView(webView)
        webView.loadUrl(model.getUrl())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
