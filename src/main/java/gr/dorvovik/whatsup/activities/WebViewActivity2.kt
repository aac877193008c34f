package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.api.ApiProvider
import app.binding.TermsActivityBinding
import app.util3.DialogUtils
import gr.dorvovik.whatsup.R
import java.lang.ref.WeakReference
import listeners.DialogCallback

open class WebViewActivity2 : SessionActivity() {

    /**
     * This is null until onCreate inflates the layout. Calls made earlier reach nothing, because
     * every access uses a safe call.
     */
    var binding: TermsActivityBinding? = null
        private set
    private var webViewClient: WebViewClient? = null
    /**
     * Holds the raw path given to loadUrlWithFallback. It is used both for the backend address and
     * for the asset fallback path.
     */
    var url: String? = null
        private set
    var useFallback: Boolean? = null
        private set

    //region Private helpers
    private fun openPdfViewer(url: String?) {
        try {
            // The pdf url is placed as-is inside the gview address and opened with ACTION_VIEW. If
            // no app can handle the intent, the exception is only printed.
            val viewIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://docs.google.com/gview?embedded=true&url=$url")
            )
            startActivity(viewIntent)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    private fun showErrorDialog() {
        // Both the OK button and cancelling the dialog finish the activity, so an error always
        // closes this screen.
        DialogUtils.showOkDialog(
            WeakReference(this), R.layout.item_custom_error_dialog, -1,
            getString(R.string.sth_gone_wrong_title),
            getString(R.string.try_again_later),
            getString(R.string.ok),
            object : DialogCallback {
                override fun okButtonPressed() {
                    finish()
                }

                override fun onCancel(){
                    finish()
                }

            }
        )
    }

    private fun finishWithResult(result: Int, view: View?) {
        // The result is set before finish, so the caller receives it.
        setResult(result)
        finish()
    }

    private fun loadFallbackIfNotFound(webview: WebView?) {
        try {
            // Splits the page title on dashes. For example, the title "404 Not Found-server"
            // splits into "404 Not Found" and "server", and the first part matches the check
            // below.
            val pageName: Array<String>? = if (webview?.title?.split("-") != null) webview.title?.split("-")?.toTypedArray() else null
            // The elvis operator binds tighter than ==, so a missing title compares "" and never
            // triggers the fallback.
            if (pageName?.get(0) ?: "" == "404 Not Found"
                && useFallback == true ) binding?.run{
                this.webViewTerms?.loadUrl("file:///android_asset/$url")
            }
        } catch (e: Exception) {
            println(e.message)
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Every finished page, including the asset copy, is checked for a 404 title before
                // the progress indicator is hidden.
                loadFallbackIfNotFound(view)
                hideProgress()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // A pdf url is handed to the external viewer and skips showProgress and super, so
                // no progress indicator is shown for it.
                if (url?.endsWith(".pdf") == true) {
                    openPdfViewer(url)
                } else {
                    showProgress()
                    super.onPageStarted(view, url, favicon)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                hideProgress()
                // Subresource errors are ignored. With fallback enabled, a main page load error
                // loads the asset copy once instead of showing the error dialog.
                if (request?.isForMainFrame == false) return
                if (useFallback == true && request?.url?.scheme != "file") binding?.run{
                    this.webViewTerms?.loadUrl("file:///android_asset/$url")
                } else {
                    showErrorDialog()
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The load is cancelled rather than allowed to proceed on a certificate error, and
                // the user sees the generic error dialog.
                handler?.cancel()
                hideProgress()
                showErrorDialog()
            }
        }
    }
    //endregion

    //region Lifecycle methods
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermsActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
    }

    //endregion

    //region Class methods
    fun setCloseButtonResult(result: Int) {
        // This only takes effect after onCreate. Before that, binding is null and no listener is
        // attached.
        binding?.toolbarBackButton
            ?.setOnClickListener {
                finishWithResult( result, it )
            }
    }

    fun loadUrlWithFallback(url: String, fallback: Boolean) {
        this.url = url
        this.useFallback = fallback

        // JavaScript is turned on again for every call, before the new client is built.
        binding?.webViewTerms?.settings?.javaScriptEnabled = true
        webViewClient = createWebViewClient()

        webViewClient?.let {
            // ApiProvider.backendUrl turns the stored path into the address that is loaded, while
            // the fallback uses the raw path under android_asset.
            binding?.webViewTerms?.loadUrl(ApiProvider.backendUrl(url))
            binding?.webViewTerms?.webViewClient = it
        }
    }
    //endregion
}
