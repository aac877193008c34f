/*
 * Shows a survey page for a contextual offer in a WebView and accepts that offer when the page
 * reports success. onCreate looks the offer up by the "offerCode" extra and closes at once if none
 * is found; otherwise it sets up the toolbar and loads the survey URL with a random id appended.
 * The page calls the nested bridge, which moves to the UI thread and sends an accept request. On
 * success the bridge refreshes the cached offers in AppSettings, returns RESULT_OK and closes. The
 * WebView client hides the progress indicator when loading ends or fails, and keeps navigation on
 * the survey's scheme and host.
 */
package gr.dorvovik.whatsup.activities

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.Pair
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.TermsActivityBinding
import app.state.AppSettings
import app.util3.ContextualOffers
import app.util3.EventTracker
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import gr.dorvovik.whatsup.services.domainmodels.GetContextualAcceptRejectResponse
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse
import gr.dorvovik.whatsup.services.request.ContextualAcceptRejectRequest
import java.util.UUID

class SurveyWebViewActivity : SessionActivity() {

    var binding: TermsActivityBinding? = null
        private set
    /**
     * Kept so shouldOverrideUrlLoading can compare each link with the survey's scheme and host; it
     * is assigned before the page starts loading.
     */
    private var surveyUrl: String? = null
    /**
     * Set in onCreate from the offer code; the bridge reads it both to decide whether to accept
     * and to fill the request and the logged event.
     */
    var offer: ContextualOfferModel? = null
        private set

    // Exposed to the survey page's JavaScript as "androidInterface".
    class JsBridge(private val activity: SurveyWebViewActivity) {

        @JavascriptInterface
        fun completedSuccessfully(success: Boolean) {
            Log.e("Webview", "completedSuccessfully")
            // A false result from the page does nothing, and the activity stays open.
            if (!success) return
            // Methods marked @JavascriptInterface run on a WebView background thread, so the
            // accept flow, which shows progress and finishes the activity, is moved to the UI
            // thread.
            activity.runOnUiThread {
                acceptIfOfferPresent()
            }
        }

        private fun acceptIfOfferPresent() {
            activity.offer?.let {
                acceptOffer()
            }
        }

        private fun acceptOffer() {
            val contextualOffers = AppSettings.getInstance().contextualOffers
            val session= contextualOffers?.sessionId
            // Nothing is sent unless both the cached session id and the auth token are non-empty;
            // in that case no progress is shown and no event is logged.
            if (session != null && session.isNotEmpty() && AppSettings.getInstance().token != null && AppSettings.getInstance().token.isNotEmpty()) {
                activity.showProgress()
                val sessionId = AppSettings.getInstance().contextualOffers.sessionId
                // The request carries action "ACCEPT_P", the same point used to find the offer in
                // onCreate, and the offer itself.
                val requestModel = ContextualAcceptRejectRequest("ACCEPT_P", sessionId, "WHATS_UP_BOTTOMSHEET_IP", activity.offer)
                ApiCalls.getContextualAcceptReject(true, requestModel, object : ResponseCallback<GetContextualAcceptRejectResponse>() {
                    // On failure only the progress is hidden, and the user stays on the survey
                    // page.
                    override fun onError(model: ErrorMessageAndTitleModel?) {
                        activity.hideProgress()
                    }

                    override fun onSuccess(model: GetContextualAcceptRejectResponse?) {
                        activity.hideProgress()
                        // The result is set before finish so the caller sees RESULT_OK; the offers
                        // reload started next completes after the activity has closed and only
                        // updates AppSettings.
                        activity.setResult(RESULT_OK)
                        loadContextualOffers()
                        activity.finish()
                    }
                })
                // Logged right after the request is issued, without waiting for its outcome, so it
                // records the attempt rather than a confirmed acceptance.
                EventTracker.logEvent(
                    "ccms_service",
                    Pair("itemId", activity.offer?.offerCode ?: ""),
                    Pair("ccms_action", "ACCEPT_P"),
                    Pair("ccms_point", "WHATS_UP_BOTTOMSHEET_IP")
                )
            }
        }

        private fun loadContextualOffers() {
            // Skipped when no token is stored, leaving the cached offers unchanged.
            if (AppSettings.getInstance().token != null && AppSettings.getInstance().token.isNotEmpty()) {
                ApiCalls.getContextualOffers(OffersLoadCallback())
            }
        }

        private class OffersLoadCallback : ResponseCallback<GetContextualOffersResponse>() {
            override fun onError(model: ErrorMessageAndTitleModel?) {
                // A failed reload clears the cache instead of keeping the previous offers.
                AppSettings.getInstance().contextualOffers = null
            }

            override fun onSuccess(offers: GetContextualOffersResponse?) {
                // A successful reply with no body leaves the old cache in place.
                offers?.let {
                    AppSettings.getInstance().contextualOffers = it
                }
            }
        }
    }

    private fun setupWebView() {
        surveyUrl = buildSurveyUrl()

        // JavaScript and the bridge must be set up before loadUrl so the page can call
        // androidInterface.completedSuccessfully.
        binding?.webViewTerms?.settings?.javaScriptEnabled = true
        val jsBridge = JsBridge(this)
        binding?.webViewTerms?.addJavascriptInterface(jsBridge, "androidInterface")

        binding?.webViewTerms?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(binding?.webViewTerms, url)
                hideProgress()
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.e("URL", url!!)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                hideProgress()
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default handling cancels the load on an SSL error, so the page is not shown
                // and only the progress is hidden here.
                super.onReceivedSslError(view, handler, error)
                hideProgress()
            }

            // The bridge accepts the offer, so the page stays on the survey's own site.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val link = Uri.parse(url)
                val survey = Uri.parse(surveyUrl)
                // Returning true blocks the link. For a survey on https at host A, a link to
                // another https page on host A returns false and loads here, while the same path
                // over http or on host B returns true and is not opened.
                return link.scheme != survey.scheme || link.authority != survey.authority
            }
        }

        // Hidden again by whichever comes first: page finished, load error or SSL error.
        showProgress()

        surveyUrl?.let { binding?.webViewTerms?.loadUrl(it) }
    }

    private fun setupToolbar() {
        val intent = intent
        // The "Title" extra is optional; without it the toolbar keeps the layout's text.
        val title = intent.getStringExtra("Title")
        title?.let {
            binding?.toolbarTitleText?.text = it
        }

        binding?.toolbarBackButton?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun buildSurveyUrl(): String {

        val url = SpannableStringBuilder()
        val uniqueKey = UUID.randomUUID().toString()
        val UUIDid = "&id=$uniqueKey"
        // The id is joined with "&", so the "URL" extra is expected to already hold a query. For
        // example, an extra ending "…?lang=el" becomes "…?lang=el&id=" plus a new random UUID on
        // each call.
        url.append(intent.getStringExtra("URL"))
        url.append(UUIDid)
        return url.toString()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermsActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        val offerCode = intent.getStringExtra("offerCode")
        // Only offers for the bottom-sheet point are found. A missing or unknown code finishes
        // before any view setup, so the bridge is never created without an offer.
        offer = ContextualOffers.findOfferByCode(offerCode, "WHATS_UP_BOTTOMSHEET_IP")
        if (offer == null) {
            finish()
            return
        }

        setupToolbar()
        setupWebView()
    }

    companion object
}
