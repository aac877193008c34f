/*
 * Runs a web-based game inside a WebView and then replaces it with a result screen. newInstance
 * puts the game id, URL, model and listener straight into fields. onViewCreated shows the loading
 * overlay and calls showGameScreen, which hides the result widgets and configures the WebView. The
 * WebView exposes a bridge named "callbackHandler" whose page events reach the LifecycleListener
 * on the UI thread. The public showSuccess and showFailure methods switch to the result view and
 * set the action button either to replay (showGameScreen again) or to close. releaseResources runs
 * from close and from both exits of the error dialog.
 */
package gr.dorvovik.whatsup.fragments

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.GameResultBinding
import app.fragments.LifecycleListener
import app.util3.DateUtils
import app.util3.DialogUtils
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.StringUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.ExperiencesModel
import java.lang.ref.WeakReference
import listeners.DialogCallback

/**
 * Fragment displaying the game in a webview and the final result of the game as well.
 */
class GameWebviewFragment: BaseFragment() {

    /**
     * These fields are set only through newInstance, updateGameId and setContestParticipations,
     * not through an arguments Bundle.
     */
    private var gameId: String? = null
    private var delegate: LifecycleListener? = null
    private var urlString: String? = null
    private var binding: GameResultBinding? = null
    private var experiencesModel: ExperiencesModel? = null

    companion object {
        /**
         * contestModel may be null; every model text then resolves to null, and only the places
         * with an elvis fallback show default strings.
         */
        fun newInstance(id: String,
                        urlString: String,
                        contestModel: ExperiencesModel?,
                        delegate: LifecycleListener): GameWebviewFragment {
            val gameWebviewFragment = GameWebviewFragment()
            gameWebviewFragment.gameId = id
            gameWebviewFragment.urlString = urlString
            gameWebviewFragment.delegate = delegate
            gameWebviewFragment.experiencesModel = contestModel

            return gameWebviewFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_game_webview, container, false)
        // Every later access goes through binding?., so any view call made before this point does
        // nothing.
        binding = GameResultBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The overlay is shown before the first load starts, and onPageFinished hides it.
        showProgress()
        showGameScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun releaseResources() {
        // The bridge is removed before destroy so page scripts can no longer call into the
        // listener; onGameClosed is reported only after the WebView is gone.
        binding?.gameWebView?.removeJavascriptInterface("callbackHandler")
        binding?.gameWebView?.destroy()
        delegate?.onGameClosed()
    }

    private fun configureWebView() {
        binding?.gameWebView?.let { webView ->
            webView.settings.apply {
                javaScriptEnabled = true
                builtInZoomControls = false
                setSupportZoom(false)
                // This mode uses cached resources whenever they exist, even stale ones, and goes
                // to the network only on a cache miss.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            // The host activity must be a SessionActivity, otherwise this cast throws. Each replay
            // registers the bridge again under the same name, replacing the previous one.
            webView.addJavascriptInterface(GameJsBridge(
                activity as SessionActivity,
                delegate),
                "callbackHandler")
            webView.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(binding?.gameWebView, url)
                    hideProgress2()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Every navigation, including redirects, shows the overlay again until the
                    // next onPageFinished.
                    showProgress()
                    Log.e("URL", url!!)
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)

                    // This overload is called for failed subresources as well as the main page, so
                    // any failing request opens the dialog, whose buttons end the game.
                    showErrorDialog(resources.getString(
                        R.string.app_name),
                        resources.getString(R.string.general_error))
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // The default WebViewClient handling cancels the load; the dialog then
                    // follows, as with other errors.
                    super.onReceivedSslError(view, handler, error)

                    showErrorDialog(resources.getString(
                        R.string.app_name),
                        resources.getString(R.string.general_error))
                }
            }
            binding?.gameWebView?.visibility = View.VISIBLE
            // A null URL loads the empty string.
            webView.loadUrl(urlString ?: "")
        }
    }

    /**
     * A null or empty path keeps the game visible and hides the image. A non-empty path hides the
     * WebView and loads the image (or a placeholder) in its place.
     */
    private fun showImage(imagePath: String?) {
        if (imagePath.isNullOrEmpty()) {
            binding?.gameWebView?.visibility = View.VISIBLE
            binding?.resultImage?.visibility = View.GONE
        } else {
            binding?.gameWebView?.visibility = View.GONE
            binding?.resultImage?.visibility = View.VISIBLE
            ImageHelper.loadImageOrPlaceholder(imagePath, binding?.resultImage)
        }
    }

    /**
     * Used both for the first display and by the replay button, so it must undo everything
     * showSuccess and showFailure revealed before reloading the URL.
     */
    private fun showGameScreen() {
        binding?.resultImage?.visibility = View.GONE
        binding?.actionButton?.clearAnimation()
        binding?.actionButton?.visibility = View.GONE
        binding?.participationsLayout?.visibility = View.GONE
        binding?.playAgainLayout?.visibility = View.GONE
        binding?.resultText?.visibility = View.GONE
        binding?.participationsSubtitle?.visibility = View.GONE
        configureWebView()
        binding?.instructions?.visibility = View.VISIBLE
        binding?.instructions?.text = experiencesModel?.gameDescription
    }

    fun showProgress() {
        binding?.loadingLayout?.visibility = View.VISIBLE
        binding?.progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress2() {
        binding?.loadingLayout?.visibility = View.GONE
        binding?.progressBar?.visibility = View.GONE
    }

    /**
     * An empty playAgainDate means the player may retry at once, so the failure uses the retry
     * text and a replay button. A non-empty one means a limit was hit, which gives the limit text,
     * a return button and the date row.
     */
    fun showFailure(playAgainDate: String) {
        binding?.participationsSubtitle?.visibility = View.GONE
        binding?.participationsLayout?.visibility = View.GONE
        binding?.instructions?.visibility = View.GONE
        showImage(experiencesModel?.gameFailedImagePath)
        setupRetryButton(playAgainDate)

        if (StringUtils.isEmpty(playAgainDate)) {
            binding?.resultText?.text = experiencesModel?.gameFailedRetryMainDescription
        } else {
            binding?.resultText?.text = experiencesModel?.gameFailedLimitMainDescription
            showPlayAgainDate(playAgainDate)
        }

        binding?.resultText?.visibility = View.VISIBLE
    }

    /**
     * benefitsWon above 1 picks the plural string. 1, 0 and negative values all use the singular
     * one, for example 3 gives won2 and 1 gives won.
     */
    fun showSuccess(benefitsWon: Int, playAgainDate: String) {
        binding?.instructions?.visibility = View.GONE
        showImage(experiencesModel?.gameSuccessImagePath)

        if (benefitsWon > 1) {
            binding?.resultText?.text = getString(
                R.string.contest_game_participation_won2,
                benefitsWon.toString(),
                experiencesModel?.gameSuccessDescription)
        } else {
            binding?.resultText?.text = getString(
                R.string.contest_game_participation_won,
                benefitsWon.toString(),
                experiencesModel?.gameSuccessDescription
            )
        }

        binding?.resultText?.visibility = View.VISIBLE
        showParticipations()
        setupRetryButton(playAgainDate)

        // With no date, newlines become <br> so the HTML parsing keeps the line breaks, and
        // LinkMovementMethod makes the parsed links tappable.
        if (StringUtils.isEmpty(playAgainDate)) {
            binding?.playAgainLayout?.visibility = View.GONE
            val bodyText = experiencesModel?.gameRetrySecondaryDescription
                ?.let { Regex("\n").replace(it, "<br>") }
            binding?.participationsSubtitle?.text = StringUtils.fromHtmlWithLinks(bodyText)
            binding?.participationsSubtitle?.movementMethod = LinkMovementMethod.getInstance()
            binding?.participationsSubtitle?.visibility = View.VISIBLE
        } else {
            binding?.participationsSubtitle?.visibility = View.GONE
            showPlayAgainDate(playAgainDate)
        }
    }

    /**
     * This changes only the model copy read by showParticipations, so it must run before
     * showSuccess to be shown. It does nothing when the model is null.
     */
    fun setContestParticipations(numberOfParticipations: Int) {
        experiencesModel?.contestParticipations = numberOfParticipations
    }

    private fun showParticipations() {
        // Zero participations, or a missing model, hides the panel and skips all coupon setup.
        val numberOfParticipations = experiencesModel?.contestParticipations ?: 0

        if (numberOfParticipations == 0) {
            binding?.participationsLayout?.visibility = View.GONE
            return
        }

        binding?.couponContainer?.copyIcon?.visibility = View.GONE
        binding?.couponContainer?.couponDescriptionText?.text = experiencesModel?.eventName

        // Exactly 1 uses text2 and any other positive count uses text1. The elvis "0" fallback
        // only applies if the model disappears between the check and this call.
        if (numberOfParticipations == 1) {
            binding?.couponContainer?.couponText?.text = getString(
                R.string.contest_participations_text2,
                experiencesModel?.contestParticipations ?: "0"
            )
        } else {
            binding?.couponContainer?.couponText?.text = getString(
                R.string.contest_participations_text1,
                experiencesModel?.contestParticipations ?: "0"
            )
        }

        binding?.couponContainer?.imageLayout?.let { imageView ->
            ImageHelper.loadIconWithDrawable(imageView,
                experiencesModel?.logoImagePath,
                DSQApplication.getAppContext())
        }

        // Only positive drawDate values are scaled by 1000 and formatted. Otherwise claimedText
        // keeps whatever text it already had.
        experiencesModel?.drawDate?.takeIf { value -> value > 0 }?.let { value ->
            val drawDate = DateUtils.formatDate(1000 * value)
            binding?.couponContainer?.claimedText?.text = getString(
                R.string.contest_draw_date_coupon,
                drawDate
            )
        }

        // The panel is revealed only after all its texts and the icon are set.
        binding?.participationsLayout?.visibility = View.VISIBLE
    }

    /**
     * The button's label and action both follow the date. Empty means replay via showGameScreen,
     * anything else means close. Model texts win over the default strings whenever they are
     * non-null.
     */
    private fun setupRetryButton(playAgainDate: String?) {
        if (StringUtils.isEmpty(playAgainDate)) {
            binding?.actionButton?.setText(experiencesModel?.gameRetryButtonText ?:
                getString(R.string.contest_game_play_again_button_text))
            binding?.actionButton?.setOnClickListener { showGameScreen() }
        } else {
            binding?.actionButton?.setText(experiencesModel?.gameSuccessButtonTitle ?:
                getString(R.string.contest_game_return_button_text))
            binding?.actionButton?.setOnClickListener { close() }
        }

        // The touch result comes from animateButtonTouch, which adds the press animation alongside
        // the click listener set above.
        binding?.actionButton?.setOnTouchListener { v, event ->
            ExperienceUtils.animateButtonTouch(v, event)
        }
        binding?.actionButton?.visibility = View.VISIBLE
    }

    private fun showPlayAgainDate(playAgainDate: String?) {
        // That literal code string is treated like an absent date, so the date row is hidden
        // rather than showing it.
        if (StringUtils.isEmpty(playAgainDate) || playAgainDate == "EXPERR_LIMIT0014") {
            binding?.playAgainLayout?.visibility = View.GONE
        } else {
            binding?.playAgainText?.text = getString(R.string.contest_game_play_again_with_date,
                playAgainDate)
            binding?.playAgainLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Updates the id of the game.
     */
    fun updateGameId(gameId: String) {
        this.gameId = gameId
    }

    /**
     * After this the WebView is destroyed, so the fragment cannot replay the game.
     */
    fun close() {
        releaseResources()
    }

    /**
     * Passes javascript events to [LifecycleListener] interface
     */
    class GameJsBridge(private val activity: SessionActivity,
                       private val delegate: LifecycleListener?) {

        @JavascriptInterface
        fun gameUpdated(eventName: String?) {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // listener is called from the UI thread here.
            activity.runOnUiThread {
                // Event names not listed here, and null, are ignored.
                when (eventName) {
                    "gameStarted" -> delegate?.onGameStarted()
                    "timesUp" -> delegate?.onTimesUp()
                    "gameCompleted" -> delegate?.onGameCompleted()
                    "gameWon" -> delegate?.onGameWon()
                }
            }
        }
    }

    fun showErrorDialog(title: String, message: String) {
        // The overlay is hidden first so it does not cover the dialog if the error arrives
        // mid-load.
        hideProgress2()
        DialogUtils.showOkDialog(WeakReference((activity as? SessionActivity)),
            R.layout.item_custom_error_dialog,
            -1, title, message,
            getString(R.string.ok_short_button), object : DialogCallback {
                // Both OK and cancel tear the game down, so every reported load error ends the
                // session.
                override fun okButtonPressed() {
                    releaseResources()
                }

                override fun onCancel() {
                    releaseResources()
                }
            })
    }
}
