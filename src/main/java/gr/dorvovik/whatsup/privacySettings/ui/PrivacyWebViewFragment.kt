/*
 * Shows one of four remote HTML documents in a WebView, chosen by a page key passed as a fragment
 * argument. newInstance stores the key and an initial-page flag, onCreate reads them back, and
 * onCreateView maps the key to a URL. onCreateView then ties the progress bar to a view model
 * shared with the host activity, shows or hides the toolbar and starts loading. The WebViewClient
 * keeps terms and privacy notice links inside the view and sends other links to an external
 * viewer. It falls back to a bundled terms asset on main-frame errors or a 404 title, and cancels
 * SSL errors and closes the activity.
 */
package gr.dorvovik.whatsup.privacySettings.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.PrivacyWebViewBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.privacySettings.viemodel.PrivacySettingsViewModel
import app.util3.LocaleHelper
import app.api.ApiProvider

class PrivacyWebViewFragment : Fragment() {

    companion object {
        const val HIDDEN_VISIBILITY = 8

        /**
         * Both values go into the arguments Bundle under TYPE_OF_PAGE and IS_INITIAL so they
         * survive fragment re-creation; onCreate reads them back under the same keys.
         */
        fun newInstance(pageToShow: String, isInitial: Boolean = false) : PrivacyWebViewFragment {
            val fragment = PrivacyWebViewFragment()
            val b : Bundle = Bundle()
            b.putString("TYPE_OF_PAGE", pageToShow)
            b.putBoolean("IS_INITIAL", isInitial)
            fragment.arguments = b
            return fragment
        }
    }

    private lateinit var binding: PrivacyWebViewBinding
    /**
     * Scoped to the host activity, so the progress flag is shared with other fragments of that
     * activity using this view model.
     */
    private val viewModel by activityViewModels<PrivacySettingsViewModel>()
    private var pageType: String? = null
    /**
     * Each URL getter returns the variant without the _en suffix when
     * LocaleHelper.isGreekSelected() is true and the _en variant otherwise, checking the locale at
     * each call.
     */
    private fun getConsentTermsUrl(): String {
        return if (LocaleHelper.isGreekSelected()) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/consentTerms.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/consentTerms_en.html"
        }
    }
    private fun getPrivacyNoticeUrl(): String {
        return if (LocaleHelper.isGreekSelected()) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/privacyNotice.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/privacyNotice_en.html"
        }
    }
    private fun getRegister11TermsUrl(): String {
        return if (LocaleHelper.isGreekSelected()) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/register11_terms.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/register11_terms_en.html"
        }
    }
    private fun getTermsUrl(): String {
        return if (LocaleHelper.isGreekSelected()) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/terms.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/terms_en.html"
        }
    }
    /**
     * Set in onAttach and cleared in onDetach; WebView callbacks check it so they touch the view
     * model or the activity only while attached.
     */
    private var host: SessionActivity? = null
    /**
     * When true the toolbar is hidden, and configureToolbar is never called, so no title or back
     * listener is set.
     */
    private var initialPage: Boolean = false

    private fun configureToolbar() {

        // Uses the same page keys as onCreateView; an unknown or null key gets the protection
        // title, matching the privacy notice URL chosen there.
        val title: String = when (pageType) {
            "WEB_VIEW_TOS_FRAGMENT" -> getString(R.string.terms_web_view_title)
            "WEB_VIEW_SEE_MORE_FRAGMENT" -> getString(R.string.see_more_web_view_title)
            "WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT" -> getString(R.string.privacy_ad_contact_title)
            else -> {
                getString(R.string.protection_web_view_title)
            }
        }

        binding.toolbarTitleText.text = title

        binding.toolbarBackButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    /** ###############################################################################
     * ##########################   LISTENERS   #########################################
     * ###############################################################################*/
    private fun onBackClicked(view : View) {
        // Does nothing once detached, since host is null then.
        host?.onBackPressed()
    }
    /** ###############################################################################
     * ##########################   METHODS   ##########################################
     * ############################################################################### */

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebPage(url: String) {

        val webView = binding.privacyTermsWebView

        webView.settings.javaScriptEnabled = true
        // The chosen URL is passed through ApiProvider.backendUrl before loading.
        webView.loadUrl(ApiProvider.backendUrl(url))

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only links containing the terms or privacy notice addresses, in either language,
                // stay in this WebView; consent and register11 pages reached by a link are handed
                // on like any other URL.
                if (url.contains("https://portal.example/MobileAppSecurityProxyConf/app/v10/terms.html") ||
                    url.contains("https://portal.example/MobileAppSecurityProxyConf/app/v10/terms_en.html") ||
                    url.contains("https://portal.example/MobileAppSecurityProxyConf/app/v10/privacyNotice.html") ||
                    url.contains("https://portal.example/MobileAppSecurityProxyConf/app/v10/privacyNotice_en.html"))
                    view.loadUrl(url)
                else {
                    // Other links go to an ACTION_VIEW intent; if no activity handles it,
                    // startActivity throws, the message is printed and the tap has no visible
                    // effect.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(browserIntent)
                    } catch (e : java.lang.Exception) {
                        System.out.println(e.message)
                    }
                }
                // Returning true in both branches tells the WebView the navigation was handled
                // here, so it never loads the link by itself.
                return true
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // top-level page causes the fallback.
                if (!request.isForMainFrame) return
                try {
                    if (host != null) {
                        viewModel.setShowProgress(false)
                    }

                    // A failing main-frame request loads the bundled terms asset whatever
                    // pageType was asked for.
                    if (LocaleHelper.isGreekSelected())
                        webView.loadUrl("file:///android_asset/terms.html")
                    else
                        webView.loadUrl("file:///android_asset/terms_en.html")
                } catch (e : java.lang.Exception) {
                    System.out.println(e.message)
                }
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                if (host != null) {
                    viewModel.setShowProgress(false)
                }

                // Cancelling refuses the connection, and finishing the host closes the whole
                // activity, not just this fragment.
                handler.cancel();
                host?.finish();
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (host != null) {
                    // Progress is shown on every page start, the asset fallback loads included,
                    // and hidden again in onPageFinished or on an error.
                    viewModel.setShowProgress(true)
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {

                try {
                    if (host != null) {
                        viewModel.setShowProgress(false)
                    }

                    super.onPageFinished(view, url)

                    /*
                    * The page title is split on '-' and its first part is checked.
                    * If it is "404 Not Found", no valid page was found, so the default html
                    * is loaded based on the user's language. */

                    val title = webView.title
                    // A title of exactly "404 Not Found" splits into one element that matches;
                    // "Terms - Portal" gives "Terms " first, which does not; a null title leaves
                    // ss null and skips the fallback.
                    var ss: Array<String>? = title?.split("-")?.toTypedArray()
                    if(ss?.get(0) == "404 Not Found") {
                        if (LocaleHelper.isGreekSelected()){
                            webView.loadUrl("file:///android_asset/terms.html")
                        }
                        else
                            webView.loadUrl("file:///android_asset/terms_en.html")

                    }
                } catch (e : java.lang.Exception) {
                    System.out.println(e.message)
                }
            }
        }
    }

    /** ###############################################################################
     * ##########################   OVERRIDES   ########################################
     * ############################################################################### */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any context other than a
        // SessionActivity.
        host = context as SessionActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myArgs = arguments
        // Without arguments pageType stays null and initialPage false, so the privacy notice page
        // is shown with a toolbar.
        if (myArgs != null) {
            pageType = myArgs.getString("TYPE_OF_PAGE")
            initialPage = myArgs.getBoolean("IS_INITIAL")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrivacyWebViewBinding.inflate(inflater, container, false)

        val url: String = when (pageType) {
            "WEB_VIEW_TOS_FRAGMENT" -> getTermsUrl()
            "WEB_VIEW_SEE_MORE_FRAGMENT" -> getConsentTermsUrl()
            "WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT" -> getRegister11TermsUrl()
            // Default case is the main Privacy html file
            else -> { getPrivacyNoticeUrl() }        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched afterwards; true shows the progress bar and false hides it.
        viewModel.showProgress.observe(viewLifecycleOwner, androidx.lifecycle.Observer { notNullProgress ->
            if (notNullProgress) {
                binding.privacyWebViewBar.root.visibility = View.VISIBLE
            } else {
                binding.privacyWebViewBar.root.visibility = HIDDEN_VISIBILITY
            }
        })


        if (!initialPage)
        {
            binding.toolbar.visibility = View.VISIBLE
            configureToolbar()
        }
        else {
            binding.toolbar.visibility = HIDDEN_VISIBILITY
        }
        // Runs on every view creation, so returning from the back stack reloads the page from the
        // start.
        loadWebPage(url)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing host stops later WebView callbacks from updating the view model or finishing
        // the activity.
        host = null
    }
}
