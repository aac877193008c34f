/*
 * Hosts a chat page in a WebView and changes the screen in response to states that the presenter
 * passes to render. The chat WebView and the external-page WebView are stored in AppSettings as
 * paymentWebView and helpWebView. A later instance of this activity therefore reattaches them with
 * their pages intact instead of loading them again. onCreate inflates the layout and calls
 * presenter.init, and the Init state then builds or restores the views. Taps on links in the chat
 * page go back to the presenter, and the OpenDeeplink and OpenExternalUrl states act on them.
 * Notifications are switched off while the chat is open and switched back on in finishChat.
 */
package gr.dorvovik.whatsup.chatbot.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.binding.ChatbotWebViewBinding
import app.bundles.DeepLinkHelper
import app.state.AppSettings
import app.util3.DialogUtils
import app.util3.EventTracker
import listeners.DialogCallback
import gr.dorvovik.whatsup.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.EndChatListener
import logging.AppLogger
import java.lang.ref.WeakReference
import mvi.base.MviBaseActivity
import presentation.ChatBotPresenter
import presentation.ChatBotState
import presentation.ChatBotView

class ChatBotWebViewActivity : MviBaseActivity<ChatBotPresenter>(), ChatBotView {

    /**
     * Set in onCreate and set to null in onDestroy, so every use goes through ?. and does nothing
     * once the activity is destroyed.
     */
    private var binding: ChatbotWebViewBinding? = null
    /**
     * Either a new WebView or the one stored in AppSettings.paymentWebView.
     */
    private var mainWebView: WebView? = null
    private var externalWebView: WebView? = null
    private val presenter = ChatBotPresenter(WeakReference(this))

    override fun getView(): ChatBotPresenter = presenter

    companion object {
        private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
    }

    /**
     * The progress indicator shown here is hidden by the page-finished or error callbacks, or
     * directly by attachExistingWebViews.
     */
    private fun initView() {
        setProgressVisible(true)
        setupHeader()
        // This must run before updateViewVisibility, because createMainWebView sets isFirstVisit
        // to true and updateViewVisibility reads it.
        restoreOrCreateWebView()
        updateViewVisibility()
    }

    private fun restoreOrCreateWebView() {
        AppSettings.getInstance().setNotificationsEnabled(false)
        // A stored chat view means an earlier session was minimised: Minimise only calls
        // finishChat, so paymentWebView stays set and the next Init reaches
        // attachExistingWebViews.
        if (AppSettings.getInstance()?.getPaymentWebView() == null) {
            createMainWebView()
        } else {
            attachExistingWebViews()
        }
    }

    private fun loadHtml(htmlResponse: String?) {
        mainWebView?.let { webView ->
            webView.post {
                loadHtmlInto(htmlResponse, webView)
            }
        }
    }

    /**
     * Null HTML is ignored; clearCache(true) also drops disk-cached files, and the base URL serves
     * as the page's origin and resolves its relative links.
     */
    private fun loadHtmlInto(s: String?, webView: WebView) {
        s?.let {
            webView.clearCache(true)
            webView.loadDataWithBaseURL(
                "https://chatbothub.example/chathub/chat/whatsup/", it, "text/html", "utf-8", null
            )
        }
    }

    private fun attachExistingWebViews() {
        // Clears any views left in both containers before the stored WebViews are added below;
        // onDestroy has already detached those WebViews from the old layout, because adding a view
        // that still has a parent throws IllegalStateException.
        binding?.chatWebView?.removeAllViews()
        binding?.externalPageWebView?.removeAllViews()
        mainWebView = AppSettings.getInstance().paymentWebView
        externalWebView = AppSettings.getInstance().helpWebView
        // The old client was an anonymous object bound to the previous activity, so it is replaced
        // to send callbacks to this one.
        setMainWebViewClient()
        binding?.chatWebView?.addView(mainWebView)
        externalWebView?.let { binding?.externalPageWebView?.addView(it) }
        // No page is loaded when reattaching, so no page-finished callback will hide the progress
        // indicator.
        setProgressVisible(false)
    }

    /**
     * The stored WebViews are left in place here, so a later launch can restore the conversation.
     */
    private fun finishChat() {
        AppSettings.getInstance().setNotificationsEnabled(true)
        finish()
    }

    private fun openDeeplink(deeplink: String?) {
        lifecycleScope.launch {
            val intent = Intent().apply { action = Intent.ACTION_VIEW }

            // Hands a VIEW intent and the parsed link to DeepLinkHelper with the source "chatbot",
            // then closes the chat.
            DeepLinkHelper(WeakReference(this@ChatBotWebViewActivity), intent, Uri.parse(deeplink), "chatbot", false)
            finishChat()
        }
    }

    /**
     * The dialog is built on the main thread; clearing paymentWebView afterwards means the next
     * launch builds a fresh chat, and both dialog buttons close the screen.
     */
    private suspend fun showErrorDialog() {
        withContext(mainDispatcher) {
            DialogUtils.showOkDialog(WeakReference(this@ChatBotWebViewActivity),
                    R.layout.item_custom_error_dialog, -1,
                    resources.getString(R.string.sth_gone_wrong_title),
                    resources.getString(R.string.sth_gone_wrong_accountinfo2),
                    resources.getString(R.string.ok), object : DialogCallback {
                    override fun okButtonPressed() {
                        finishChat()
                    }

                    override fun onCancel() {
                        finishChat()
                    }
                })
            AppSettings.getInstance().setPaymentWebView(null)
            AppSettings.getInstance().setNotificationsEnabled(false)
        }
    }

    private fun updateViewVisibility() {
        // If the user left while an external page was showing, isFirstVisit is false; the next
        // Init reattaches helpWebView and calls showExternalWebView with no URL, so that page
        // shows again unchanged.
        val isFirstVisit = AppSettings.getInstance().isFirstVisit
        if (!isFirstVisit) {
            showExternalWebView()
        } else {
            binding?.toolbar?.toolbarBackButton?.visibility = View.GONE
            binding?.chatWebView?.visibility = View.VISIBLE
            binding?.externalPageWebView?.visibility = View.GONE
        }
    }

    /**
     * presenter.loadChat is expected to lead to a HtmlLoaded state, which fills this view through
     * loadHtml.
     */
    private fun createMainWebView() {
        resetChatSession()
        mainWebView = WebView(this, null)
        configureWebView(mainWebView)
        setMainWebViewClient()
        binding?.chatWebView?.addView(mainWebView)
        presenter.loadChat()
        AppSettings.getInstance().setPaymentWebView(mainWebView)
    }

    /**
     * Forgets both stored views and marks the chat page as the one to show.
     */
    private fun resetChatSession() {
        AppSettings.getInstance().isFirstVisit = true
        AppSettings.getInstance().setHelpWebView(null)
        AppSettings.getInstance().setPaymentWebView(null)
        AppSettings.getInstance().setNotificationsEnabled(false)
    }

    /**
     * Runs when the toolbar back button is pressed on an external page; it puts the stored chat
     * view back, and helpWebView stays stored.
     */
    private fun reloadMainWebView() {
        binding?.toolbar?.toolbarBackButton?.visibility = View.GONE
        binding?.chatWebView?.removeAllViews()
        mainWebView = AppSettings.getInstance().paymentWebView
        setMainWebViewClient()
        binding?.chatWebView?.addView(mainWebView)
        binding?.chatWebView?.visibility = View.VISIBLE
        binding?.externalPageWebView?.visibility = View.GONE
        AppSettings.getInstance().isFirstVisit = true
        setProgressVisible(false)
    }

    /**
     * Only hides the progress indicator, whether the page finishes or fails.
     */
    private fun setExternalWebViewClient() {
        externalWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                setProgressVisible(false)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                setProgressVisible(false)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                setProgressVisible(false)
            }
        }
    }

    /**
     * With the default null URL nothing new is loaded, and whatever view is already in the
     * external container is shown.
     */
    private fun showExternalWebView(externalUrl: String? = null) {
        AppSettings.getInstance().isFirstVisit = false
        binding?.toolbar?.toolbarBackButton?.visibility = View.VISIBLE
        binding?.chatWebView?.visibility = View.GONE
        loadExternalUrl(externalUrl)
        binding?.externalPageWebView?.visibility = View.VISIBLE
        // Each call sets a new listener, which replaces the one set before.
        binding?.toolbar?.toolbarBackButton?.setOnClickListener {
            setProgressVisible(true)
            reloadMainWebView()
        }
    }

    private fun setMainWebViewClient() {
        mainWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                setProgressVisible(false)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                AppLogger.logger.debug(url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                setProgressVisible(false)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                setProgressVisible(false)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (isWhatsupUrl(url)) {
                    presenter.onDeeplinkClicked(url)
                } else {
                    setProgressVisible(true)
                    presenter.onExternalLinkClicked(url)
                }
                return true
            }
        }
        // Exposes ChatBotJsInterface to page scripts under the name callbackHandler; this runs
        // again every time the client is reset.
        mainWebView?.addJavascriptInterface(ChatBotJsInterface(object : EndChatListener {
            override fun onEndChat() {
            }
        }), "callbackHandler")
    }

    private fun loadExternalUrl(externalUrl: String?) {
        externalUrl?.let { url ->
            externalWebView = WebView(this, null).run {
                webChromeClient = WebChromeClient()
                this
            }
            configureWebView(externalWebView)
            setExternalWebViewClient()
            externalWebView?.loadUrl(url)
            binding?.externalPageWebView?.addView(externalWebView)
            // Stored so that a reopened activity can reattach this page in attachExistingWebViews.
            AppSettings.getInstance().setHelpWebView(externalWebView)
        }
    }

    private fun configureWebView(webView: WebView?) {
        webView?.run {
            webChromeClient = WebChromeClient()
            // Pages see this user-agent string instead of the WebView default.
            settings.userAgentString = "mobile android app"
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Turns off file access, including file-URL access to other files and to other
            // origins.
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }
    }

    private fun isWhatsupUrl(url: String): Boolean {
        return url.startsWith("whatsup://")
    }

    /**
     * A javascript: URL runs the page's EndChat function in both the stored and the current view
     * before the session is reset and the screen closed.
     */
    private fun endChatSession() {
        AppSettings.getInstance().paymentWebView?.apply {
            loadUrl("javascript:EndChat();")
            clearCache(true)
        }
        mainWebView?.apply {
            loadUrl("javascript:EndChat();")
            clearCache(true)
        }
        resetChatSession()
        finishChat()
    }

    /**
     * showErrorDialog suspends, so it runs in a coroutine tied to the activity's lifecycle.
     */
    private fun handleError() {
        lifecycleScope.launch {
            showErrorDialog()

        }
    }

    private fun setupHeader() {
        binding?.toolbar?.toolbarTitleText?.text = getString(R.string.chatbot_webview_activity_title)
        binding?.toolbar?.toolbarCloseButton?.setOnClickListener {
            presenter.onCloseClicked()
            EventTracker.logEvent("tappedCloseChatBot")
        }
        binding?.toolbar?.toolbarMinimizeButton?.setOnClickListener {
            presenter.onMinimiseClicked()
            EventTracker.logEvent("tappedMinimiseChatBot")
        }
    }

    /**
     * Each presenter state maps to exactly one screen action.
     */
    override fun render(state: ChatBotState) {
        when (state) {
            is ChatBotState.Init -> initView()
            is ChatBotState.HtmlLoaded -> loadHtml(state.html)
            is ChatBotState.Minimise -> finishChat()
            is ChatBotState.EndChat -> endChatSession()
            is ChatBotState.OpenDeeplink -> openDeeplink(state.url)
            is ChatBotState.ShowError -> handleError()
            is ChatBotState.OpenExternalUrl -> showExternalWebView(state.url)
        }
    }

    /**
     * Notifications are switched back on before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        finishChat()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatbotWebViewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // binding has to be set before the presenter starts, because rendering the Init state
        // reads it.
        presenter.init()
    }

    override fun onDestroy() {
        binding?.apply {
            // Detaches the WebViews so that the next instance can add the stored ones to its own
            // layout.
            chatWebView.removeAllViews()
            externalPageWebView.removeAllViews()
        }
        binding = null
        super.onDestroy()
    }

    class ChatBotJsInterface(private val listener: EndChatListener) {
        @JavascriptInterface
        fun endChat() {
            AppLogger.logger.info("End Chat")
            listener.onEndChat()
        }
    }

}
