/*
 * Shows a web-view package screen and turns the navigation events it emits into Android actions.
 * onCreate builds a new view model, wraps it in a holder and passes it with WebViewPackageScreen
 * to setContentWithViewModel. The screen reports WebViewPackageFlow events to updateFlow.
 * updateFlow either finishes the activity or starts an intent for an in-app web view, an external
 * browser, an SMS draft or a deep-link redirection.
 */
package gr.dorvovik.whatsup.store.webView

import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import app.bundles.DeepLinkHelper
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageFlow
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageViewModel
import webview.WebViewPackageScreen
import java.lang.ref.WeakReference

class WebViewPackageDetailsActivity() : BaseComponentActivity<WebViewPackageViewModel>() {
    /**
     * Builds an ACTION_VIEW intent for the in-app URL and hands it to DeepLinkHelper with the
     * parsed URI, the tag "packageRedirection" and false. The activity goes in a WeakReference, so
     * the helper holds no strong reference to it.
     */
    private fun openInAppRedirection(inAppUrl: String) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setData(inAppUrl.toUri())

        DeepLinkHelper(WeakReference(this), intent, inAppUrl.toUri(), "packageRedirection", false);
    }

    private fun initViewModel() {
        val vm = WebViewPackageViewModel()
        val holder = BaseComponentActivity.ViewModelHolder(vm)
        
        setContentWithViewModel(holder) {
            WebViewPackageScreen(
                viewModel = this,
                callbacks = this@WebViewPackageDetailsActivity::updateFlow,
                onLinkClick = {
                    openUri(it)
                }
            )
        } 
    }

    /**
     * A null url or title becomes an empty string, so WebViewActivity always gets non-null "Title"
     * and "URL" extras.
     */
    private fun openInAppWebView(url: String?, title: String?) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("Title", title ?: "")
        intent.putExtra("URL", url ?: "")

        launchIntent(
            intent = intent,
            null
        )
    }

    private fun openExternalBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())

        // Any exception thrown while launching is printed and swallowed, and this screen stays
        // open.
        try {
            launchIntent(
                intent = intent,
                null
            )
        } catch (e: Exception) {
            println(e.message)
        }
    }

    private fun sendSms(recipient: String, content: String) {
        // ACTION_SENDTO with the smsto: scheme pre-fills the recipient, and sms_body carries the
        // text. For example, recipient 12345 gives the URI smsto:12345.
        val intent = Intent(Intent.ACTION_SENDTO, "smsto:$recipient".toUri()).apply {
            putExtra("sms_body", content)
        }

        try {
            // startActivity throws ActivityNotFoundException when no app handles the intent, and
            // the catch keeps that from crashing the activity.
            this.startActivity(intent)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    // Listen for flow events - close the activity or open another activity/external browser
    private fun updateFlow(event: WebViewPackageFlow) {
        // GoBack is the only branch that calls finish(). The other branches open something else
        // and leave this activity in place.
        when (event) {
            is WebViewPackageFlow.GoBack -> finish()
            is WebViewPackageFlow.GoToInAppWebView -> openInAppWebView(event.inAppWebViewUrl, event.packageTitle)
            is WebViewPackageFlow.GoToExternalBrowser -> openExternalBrowser(event.externalUrl)
            is WebViewPackageFlow.SendMessage -> sendSms(event.recipient, event.content)
            is WebViewPackageFlow.GoToInAppRedirection -> openInAppRedirection(event.inAppUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen is composed here, after super.onCreate, because initViewModel calls
        // setContentWithViewModel.
        initViewModel()
    }

}
