/*
 * Shows a looping, muted preview video for a store package or an experience, or an animated GIF
 * when the model has no video URL, with a detail fragment in a draggable bottom sheet below it.
 * The load methods fill videoUrl or gifUrl and then call showCompleted or hide on the presenter,
 * and render reacts to the Completed and Hidden states by building the ExoPlayer or loading the
 * GIF. The lifecycle callbacks, the sheet callback and the mute button all work on the same
 * player, wasPaused and savedVolume. Button taps in the fragment arrive through onRedirect and
 * open a web view, a browser, the map, the code screen, the Play Store or another app, based on
 * the loaded package or experience.
 */
package gr.dorvovik.whatsup.videoActivity.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.bumptech.glide.Glide
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.DealsForYouCodeBlackActivity
import gr.dorvovik.whatsup.activities.DealsForYouMapActivity
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.dorvovik.whatsup.models.ExperiencesFiltersModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import java.lang.ref.WeakReference
import java.util.ArrayList
import databinding.ActivityVideoBinding
import app.experiences.VideoPresenter
import app.experiences.VideoState
import app.experiences.VideoView
import app.bundles.StorePackageRepository
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.EventTracker
import app.util3.ImageHelper
import androidx.appcompat.content.res.AppCompatResources
import mvi.base.MviBaseActivity
import activation.ActivationType
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view for its presenter and as the callback the bottom-sheet fragments use to report
 * their peek height and to ask for redirects.
 */
class VideoActivity : MviBaseActivity<VideoPresenter>(), VideoView, BaseVideoFragment.Callback {
    /**
     * The presenter holds the activity only through a WeakReference, so the presenter alone does
     * not keep a finished activity reachable.
     */
    private val presenter = VideoPresenter(WeakReference(this))
    private var binding: ActivityVideoBinding? = null
    private var player: ExoPlayer? = null
    /**
     * Set to true when pausePlayer stops a playing player, or when onPause releases an existing
     * player below API 24. resumePlayer clears it.
     */
    private var wasPaused = false

    /**
     * Only one of these is filled per load: gifUrl is read only when the model's videoUrl is null
     * or empty. The sheet callback also checks videoUrl to know whether a player exists to pause
     * or resume.
     */
    private var videoUrl: String? = null
    private var gifUrl: String? = null

    private var storePackage: StorePackageModel? = null
    private var experience: ExperiencesModel? = null

    private var currentFragment: BaseVideoFragment? = null
    private var bottomSheetBehavior: ExperienceVideoBottomSheetBehavior<FrameLayout>? = null
    /**
     * The player's volume as read right after it is built, kept so that unmuting can restore it.
     */
    private var savedVolume = 0.0f
    private var filters: ExperiencesFiltersModel? = null
    private var lastPackageId: String? = null

    companion object {}

    /* =========================
       Presenter / view state
     ========================= */
    override fun getView(): VideoPresenter = presenter

    /**
     * Each state maps to one UI action. Content does nothing here.
     */
    override fun render(state: VideoState) {
        when (state) {
            is VideoState.Idle -> handleIntentExtras()
            is VideoState.Hidden -> showGifPreview()
            is VideoState.Completed -> {
                startPlayer()
                // Runs after startPlayer so the button reads the volume after it has been set to
                // 0.
                setupFullscreenButton()
            }
            is VideoState.Content -> {}
            is VideoState.LoadingVideoState -> setProgressVisible3(state.show)
            is VideoState.Empty -> goBack()
        }
    }

    /* =========================
       Lifecycle
     ========================= */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Started only after the binding exists, because every render branch reaches binding
        // views.
        getView().init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // player?.release() is a no-op when onPause or onStop has already released and nulled the
        // player.
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 the player is torn down on pause and rebuilt on resume. From 24 on, a
        // paused activity can still be visible in multi-window mode, so the player is only paused.
        if (Build.VERSION.SDK_INT < 24) {
            // Set before releasePlayer nulls the player, so that onResume still knows to rebuild
            // it.
            if (player != null) wasPaused = true
            releasePlayer()
        } else {
            pausePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // wasPaused is set only by pausePlayer or a pre-24 release in onPause, so nothing is
        // resumed or rebuilt unless a pause actually happened.
        if (wasPaused) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resumePlayer()
            } else {
                // Below N the old player is gone, so startPlayer builds a new one from videoUrl,
                // and playback starts again from the beginning of the item.
                startPlayer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Repeats onPause's split by API level, so a stop without a matching pause still pauses or
        // releases the player.
        if (Build.VERSION.SDK_INT < 24) {
            releasePlayer()
        } else {
            pausePlayer()
        }
    }

    /* =========================
       Intent & data loading
     ========================= */
    private fun handleIntentExtras() {
        val packageId = intent.getStringExtra("packageId")
        val experienceId = intent.getStringExtra("experienceId")
        val couponCampaignId = intent.getStringExtra("couponCampaignId")

        // packageId wins when both ids are present. If both are null or empty, nothing is loaded
        // here.
        when {
            !packageId.isNullOrEmpty() -> loadPackage(packageId)
            !experienceId.isNullOrEmpty() -> loadExperience(experienceId)
        }
    }

    private fun loadExperience(experienceId: String) {
        // An unknown id finishes the activity before the toolbar, player or fragment is touched.
        val experience = ExperiencesModel.getModelById(experienceId)
        this.experience = experience
        if (experience == null) {
            finish()
            return
        }
        // The filters come from the sticky EventBus event when one exists, otherwise from a new
        // model. openMapView later edits and reposts them.
        this.filters = EventBus.getDefault().getStickyEvent(ExperiencesFiltersModel::class.java) ?: ExperiencesFiltersModel()
        setupToolbar(false, experience.title, null)

        // Video takes precedence: an experience that has both a video URL and a GIF URL plays the
        // video, and its GIF is never read.
        if (!experience.videoUrl.isNullOrEmpty()) {
            videoUrl = experience.videoUrl
            getView().showCompleted()
        } else {
            gifUrl = experience.gifUrl
            getView().hide()
        }
        // The fragment is shown in both branches, whether the top area plays a video or a GIF.
        showExperienceFragment(experience)
    }

    private fun loadPackage(packageId: String) {
        val storePackage = StorePackageRepository.findById(packageId)
        this.storePackage = storePackage
        if (storePackage == null) {
            finish()
            return
        }
        setupToolbar(false, storePackage.title, null)

        if (!storePackage.videoUrl.isNullOrEmpty()) {
            videoUrl = storePackage.videoUrl
            getView().showCompleted()
        } else {
            gifUrl = storePackage.gifUrl
            getView().hide()
        }
        showPackageFragment(storePackage)
        // Recorded only after the package was found and its fragment shown.
        lastPackageId = packageId
    }

    /* =========================
       Video / GIF handling
     ========================= */
    private fun showGifPreview() {
        binding?.playerView?.visibility = View.GONE
        binding?.gifImage?.visibility = View.VISIBLE
        // A GIF bundled with the app is loaded from its local asset URI. Any other GIF goes
        // through buildVideoUrl, with a null gifUrl passed as an empty string.
        binding?.gifImage?.let { image ->
            if (ImageHelper.isVideoAssetPresent(gifUrl)) {
                Glide.with(this).asGif()
                    .load(ImageHelper.getVideoAssetUri(gifUrl))
                    .into(image)
            } else {
                Glide.with(image).asGif()
                    .load(ImageHelper.buildVideoUrl(gifUrl ?: ""))
                    .into(image)
            }
        }
    }

    private fun startPlayer() {
        binding?.playerView?.visibility = View.VISIBLE
        binding?.gifImage?.visibility = View.GONE

        // Builds a new player on every call. The old instance is not reused, which is what lets
        // the pre-N resume path rebuild after a release.
        player = ExoPlayer.Builder(this).setMediaSourceFactory(DefaultMediaSourceFactory(this)).build()
        binding?.playerView?.player = player

        // The same URL builder as the remote GIF path is applied to videoUrl.
        val mediaItem = MediaItem.fromUri(ImageHelper.buildVideoUrl(videoUrl ?: ""))
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = true
        // repeat the whole item
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.prepare()

        // Reads the default volume before muting, so that toggleMute has a non-zero level to
        // restore. Playback always starts silent.
        savedVolume = player?.volume ?: 0.0f
        player?.volume = 0.0f

        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // buffering
                    2 -> {
                        // Buffering shows the loader only while the player view is on screen. The
                        // READY state always hides it.
                        if (binding?.playerView?.visibility == View.VISIBLE) {
                            getView().showLoadingVideo(true)
                        }
                    }
                    // ready
                    3 -> getView().showLoadingVideo(false)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // playback fell behind the live window: restart it
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // Seeking to the default position and preparing again restarts playback at the
                    // live edge. Other error codes get no handling in this listener.
                    player?.seekToDefaultPosition()
                    player?.prepare()
                }
            }
        })
    }

    private fun setupFullscreenButton() {
        binding?.fullscreenButton?.visibility = View.VISIBLE
        // Right after startPlayer the volume is 0, so the layout's own icon stays. The drawable is
        // swapped only when the player already has sound, or when player is null.
        if (player?.volume != 0.0f) {
            binding?.fullscreenButton?.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.drawable_2131231630, null)
            )
        }
        binding?.fullscreenButton?.setOnClickListener { toggleMute() }
    }

    @SuppressLint("LogNotTimber")
    private fun pausePlayer() {
        player?.let {
            // Acts only on a player that is set to play, so wasPaused records a real pause and a
            // second call changes nothing.
            if (it.playWhenReady) {
                it.playWhenReady = false
                wasPaused = true
                Log.e("player state", "isPaused")
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private fun resumePlayer() {
        // Needs both a live player and a recorded pause. After releasePlayer has nulled the
        // player, this does nothing.
        if (player != null && wasPaused) {
            player?.playWhenReady = true
            wasPaused = false
            Log.e("player state", "isResumed")
        }
    }

    @SuppressLint("LogNotTimber")
    private fun releasePlayer() {
        // Nulling the field makes every later player?. call a no-op until startPlayer builds a new
        // player.
        player?.release()
        player = null
        Log.e("player state", "isDestroyed")
    }

    /* =========================
       Bottom sheet + fragments
     ========================= */
    override fun onPeekHeightChanged(height: Int) {
        showBottomSheet(height)
    }

    /**
     * Runs each time the fragment reports a new peek height. The height becomes the behaviour's
     * child height before the state is set.
     */
    private fun showBottomSheet(height: Int) {
        binding?.bottomSheet?.let { sheet ->
            bottomSheetBehavior = ExperienceVideoBottomSheetBehavior.from(sheet)
            bottomSheetBehavior?.setChildHeight(height)
            // the behaviour's halfway: the sheet rests at the fragment's peek height
            bottomSheetBehavior?.setState(3)
            // Called directly because the callback that normally handles this state is attached
            // only after this block.
            currentFragment?.onSheetExpanded()
            // The toolbar button starts in its leave-the-screen mode, to match the halfway state.
            updateSheetButton(false)
            bottomSheetBehavior?.setHideable(false)
        }

        // The sheet is set halfway before this callback is attached, so that first change is
        // handled by the direct calls above rather than here.
        bottomSheetBehavior?.addBottomSheetCallback(object : ExperienceVideoBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                currentFragment?.onSlideOffset(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // the behaviour's halfway or collapsed: the video shows above the sheet
                    3, 5 -> {
                        currentFragment?.onSheetExpanded()
                        updateSheetButton(false)
                        // Only a video session has a player. In a GIF session videoUrl is empty,
                        // so the sheet moves without any player calls.
                        if (!videoUrl.isNullOrEmpty()) resumePlayer()
                    }
                    // the behaviour's expanded: the sheet covers the video
                    4 -> {
                        currentFragment?.onSheetCollapsed()
                        updateSheetButton(true)
                        // Covering the video with the expanded sheet pauses it, and dragging the
                        // sheet back resumes it through resumePlayer.
                        if (!videoUrl.isNullOrEmpty()) pausePlayer()
                    }
                }
            }
        })
    }

    private fun showExperienceFragment(experience: ExperiencesModel?) {
        val isContextual = intent.getBooleanExtra("isContextual", false)
        // Only experiences of the DEALFORYOU type get a detail fragment. For any other type the
        // sheet container is left as it is.
        if (ExperienceTypeEnum.DEALFORYOU.Compare(experience?.type) && experience != null) {
            try {
                val filtersFromBus = EventBus.getDefault().getStickyEvent(ExperiencesFiltersModel::class.java) ?: ExperiencesFiltersModel()
                val fragment = ExperiencesDetailsFragment.newInstance(
                    experience,
                    isContextual,
                    this@VideoActivity
                )
                // Stored before the commit, so the sheet callbacks reach this fragment as soon as
                // it reports its peek height.
                currentFragment = fragment
                fragment?.let {
                    // replace keeps at most one fragment in the bottomSheet container.
                    supportFragmentManager.beginTransaction().replace(R.id.bottomSheet, it).commit()
                }
            } catch (ex: Exception) {
                println(ex)
            }
        }
    }

    private fun showPackageFragment(packageModel: StorePackageModel?) {
        packageModel?.let {
            try {
                val fragment = VideoPackageFragment.newInstance(it, this)
                // Packages use VideoPackageFragment, which reports back to this activity through
                // the same Callback interface.
                currentFragment = fragment
                fragment?.let { frag ->
                    supportFragmentManager.beginTransaction().replace(R.id.bottomSheet, frag).commit()
                }
            } catch (ex: Exception) {
                println(ex)
            }
        }
    }

    private fun updateSheetButton(showBackButton: Boolean) {
        if (showBackButton) {
            binding?.toolbarBinding?.sheetIcon?.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.drawable_2131231636)
            )
            // Sets the button right away instead of waiting for the sheet callback. If the state
            // does change, that callback sets the same button again.
            binding?.toolbarBinding?.sheetButton?.setOnClickListener {
                // back to halfway
                bottomSheetBehavior?.setState(3)
                updateSheetButton(false)
            }
        } else {
            binding?.toolbarBinding?.sheetIcon?.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.drawable_2131230965)
            )
            // With the sheet halfway the toolbar button leaves the screen. With it expanded the
            // button brings it back halfway.
            binding?.toolbarBinding?.sheetButton?.setOnClickListener { goBack() }
        }
    }

    /* =========================
       Redirections
     ========================= */
    override fun onRedirect(redirectionFlow: ActivationType, intent: Intent?) {
        // The fragment chooses the flow. The passed intent is used only for TOEXTERNALAPP, and
        // unlisted types are ignored.
        when (redirectionFlow) {
            ActivationType.WEBVIEW -> openWebView()
            ActivationType.INPACKAGE -> openInPackage()
            ActivationType.DEALSFORYOUWEBVIEW -> openDealsWebView()
            ActivationType.DEALSFORYOUEXTERNALBROWSER -> openExternalBrowser()
            ActivationType.MAPVIEW -> openMapView()
            ActivationType.OPENCODEACTIVITY -> openCodeActivity()
            ActivationType.OPENPLAYSTORE -> openPlayStore()
            ActivationType.OPENDYNAMICLINK -> openDynamicLink()
            ActivationType.TOEXTERNALAPP -> startExternalIntent(intent)
            else -> {}
        }
    }

    private fun openWebView() {
        // A missing package logs an empty package_id rather than skipping the event.
        val packageId = storePackage?.packageId ?: ""
        EventTracker.logEvent("video_webview_opened", Pair("package_id", packageId))
        // Only an explicit true opens the system browser. A null activation method or a null
        // webview config falls back to the in-app WebViewActivity.
        val openExternal = storePackage?.activationMethod?.webview?.openExternalBrowser == true
        if (openExternal) {
            val url = storePackage?.activationMethod?.webview?.url
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (ex: Exception) {
                println(ex.message)
            }
        } else {
            val intent = Intent(this, WebViewActivity::class.java).apply {
                putExtra("Title", storePackage?.title)
                putExtra("URL", storePackage?.activationMethod?.webview?.url)
            }
            startActivityForResult(intent, 6)
        }
    }

    private fun openInPackage() {
        // A missing package counts as not contextual, and its id is passed as an empty string.
        val isContextual = storePackage?.contextualPackage ?: false
        val props = PackageRedirectionProps(
            isContextual = isContextual,
            origin = "video"
        )
        val packageId = storePackage?.packageId ?: ""
        PackageRedirectionHelper.determineRedirection(this, props, packageId)
    }

    private fun openDealsWebView() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("Title", experience?.title)
        val url = experience?.customButton?.webView?.url
        intent.putExtra("URL", url)
        EventTracker.logEvent(
            "dfy_custom_button_tapped",
            Pair("item_name", experience?.title),
            Pair("item_id", experience?.id.toString())
        )
        startActivityForResult(intent, 1)
    }

    private fun openExternalBrowser() {
        try {
            val url = experience?.customButton?.webView?.url
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun openMapView() {
        val partners = ArrayList<Int>()
        // A numeric partnerId such as "12" gives the list [12]. A null or non-numeric id leaves
        // the list empty.
        experience?.partnerId?.toIntOrNull()?.let { partners.add(it) }
        filters?.partnersSelected = partners
        // Both sticky posts happen before startActivity, so DealsForYouMapActivity can read the
        // filters and the experience id as soon as it starts.
        EventBus.getDefault().postSticky(filters)
        EventBus.getDefault().postSticky(experience?.id.toString())
        startActivity(Intent(this, DealsForYouMapActivity::class.java))
    }

    private fun openCodeActivity() {
        val intent = Intent(this, DealsForYouCodeBlackActivity::class.java)
        intent.putExtra("VIEW_ONE_CODE_MODE_TAG", true)
        intent.putExtra("offerId", experience?.id)
        startActivity(intent)
        EventTracker.logEvent("dfy_generate_code")
        val dfyCodePrice = AppSettings.getInstance().dfyCodePrice.toDouble()
        // A configured price of 1.5 is logged as 1.5. A configured 0 is replaced by 0.2.
        val price = if (dfyCodePrice != 0.0) dfyCodePrice else 0.2
        AnalyticsEvents.logDfyActivation(experience?.title, experience?.categoryId, price)
    }

    private fun openPlayStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets the Play Store open in its own task rather than on top of this
            // activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val playStoreUrl = experience?.customButton?.mobileApp?.playStoreUrl
            intent.data = Uri.parse(playStoreUrl)

            EventTracker.logEvent(
                "dfy_custom_button_tapped",
                Pair("item_name", experience?.title),
                Pair("item_id", experience?.id.toString())
            )

            // The inner catch covers a failed launch, such as no app handling the URI. The outer
            // catch covers a failure in building the intent or logging the event.
            try {
                startActivity(intent)
            } catch (ex: Exception) {
                println(ex)
            }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun openDynamicLink() {
        val dynamicLinkUrl = experience?.customButton?.mobileApp?.dynamicLinkUrl
        val uri = Uri.parse(dynamicLinkUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun startExternalIntent(intent: Intent?) {
        intent?.let { startActivity(it) }
    }

    /* =========================
       Utilities / UI
     ========================= */
    private fun toggleMute() {
        // Unmuting restores the volume saved in startPlayer, for example 1.0, and muting sets it
        // back to 0. The icon swaps to match each state.
        if (player?.volume == 0.0f) {
            player?.volume = savedVolume
            binding?.fullscreenButton?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.drawable_2131231630, null))
        } else {
            player?.volume = 0.0f
            binding?.fullscreenButton?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.drawable_2131231439, null))
        }
    }

    /**
     * Used by the Empty state and by the toolbar button while the sheet is halfway.
     */
    private fun goBack() = onBackPressed()

    /**
     * Driven by LoadingVideoState through render. The player's buffering listener asks for this
     * through the presenter rather than calling it directly.
     */
    private fun setProgressVisible3(show: Boolean) {
        binding?.loadingBinding?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
