/*
 * Shows one track's details above an action panel that changes with the user's subscription or
 * gift state, and drives that panel from TrackDetailsViewModel LiveData. onCreate inflates
 * PanelBinding, wires the state buttons, then starts the view model and observes it. Each
 * viewState emission runs applyViewState, which shows the matching section, recomputes the play,
 * contacts and hint views, and fills that state's labels. Click handlers sit in the companion
 * object and receive the activity explicitly; they call view model actions, open other screens, or
 * show dialogs whose right button calls the view model. Sticky EventBus events, received between
 * onStart and onStop, push library, user and wish-list changes back into the view model, while
 * PlaybackController reports preview progress through this activity's loading and playing
 * callbacks.
 */
package gr.dorvovik.callingtunesv2.ui

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.schedule.AppConfig
import app.schedule.AppInitializer
import app.util3.AppUtils
import app.util3.DialogUtils
import app.schedule.ImageLoader
import app.schedule.PackageSuggestionListener
import app.schedule.PlaybackController
import app.schedule.ProgressAnimator
import app.schedule.SubscriptionStatus

import app.shuffle.settings.TermsFragment

import app.trackdetails.TrackDetailsViewModel

import app.viewbinding.PanelBinding

import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.DrawableResources
import gr.dorvovik.callingtunesv2.data.events.LibraryUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.UserInfoUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.WishListUpdatedEvent
import gr.dorvovik.callingtunesv2.data.interfaces.CtCloseTermsListener
import gr.dorvovik.callingtunesv2.data.interfaces.CustomTwoOptionDialogListener
import gr.dorvovik.callingtunesv2.data.interfaces.RequestContactListener
import gr.dorvovik.callingtunesv2.data.interfaces.SoundPlayingListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtAllFragments
import gr.dorvovik.callingtunesv2.data.models.enums.CtSubscriptionStatus
import gr.dorvovik.callingtunesv2.data.models.enums.SubscriptionType
import gr.dorvovik.callingtunesv2.data.models.enums.TrackDetailsViewState

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that displays track details including cover, title section,
 * and action buttons.
 */
class TrackDetailsActivity : AppCompatActivity(), RequestContactListener, CtCloseTermsListener, SoundPlayingListener {

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes; the companion
     * handlers reach this private property through the activity they are given.
     */
    private val viewModel: TrackDetailsViewModel by viewModels()
    /**
     * Last track passed to showTrack, possibly null. Dialog buttons read its id when pressed, not
     * when the dialog opens, so they act on whichever track is shown at that moment.
     */
    private var currentTrack: CtApiTrackModel? = null
    /**
     * Set to the fragment created by the most recent showTermsFragment call.
     */
    private var termsFragment: TermsFragment? = null
    /**
     * Non-null from onCreate until onDestroy; every view access goes through safe calls, so
     * callbacks that arrive after onDestroy change nothing.
     */
    private var binding: PanelBinding? = null

    /**
     * Adds no behaviour beyond the superclass.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    /**
     * Hides the keyboard and the loading overlay first. If the terms overlay is visible, back only
     * animates it out and the activity stays open; a second back then finishes it. onCloseClicked
     * and the content-area click both route through here.
     */
    override fun onBackPressed() {
        AppUtils.hideKeyboard(this)
        setLoadingVisible(false)
        if (binding?.frameLayout?.getVisibility() == View.VISIBLE) {
            ProgressAnimator.animateOut(binding?.frameLayout)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Receives the picked contact after requestContactSelection registered this activity. A null
     * phone is ignored; otherwise checkUser runs and its result comes back through checkUserResult
     * to showGiftDialog.
     */
    override fun onChooseFriend(contactPhone: String?) {
        contactPhone?.let { viewModel.checkUser(it) }
    }

    override fun onCloseClicked() {
        onBackPressed()
    }

    /**
     * Binding must be assigned before bindClickListeners and observeViewModel, because both
     * dereference it and observers may fire as soon as they attach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        bindClickListeners()
        observeViewModel()
    }

    /**
     * The binding is dropped before super.onDestroy so that later safe-call accesses find null
     * rather than views of a destroyed window.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Sticky delivery means the last LibraryUpdatedEvent posted before onStart registration is
     * still delivered, so library changes made while this screen was stopped reach the view model.
     * MAIN mode keeps the view model call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LibraryUpdatedEvent) {
        println(event.hashCode())
        viewModel.onLibraryChanged()
    }

    /**
     * Playback callback. Once loading ends, the spinner is stopped and hidden and the stop button
     * appears; the schedule button was already hidden by onLoadingStarted.
     */
    override fun onLoadingFinished() {
        binding?.progressBar?.loadingImage?.clearAnimation()
        binding?.progressBar?.loadingImage?.visibility = View.GONE
        binding?.progressBar?.stopButton?.visibility = View.VISIBLE
    }

    /**
     * Hides the schedule button so it cannot be pressed again while the preview loads, then shows
     * and animates the loading image.
     */
    override fun onLoadingStarted() {
        binding?.progressBar?.scheduleButton?.visibility = View.GONE
        binding?.progressBar?.loadingImage?.visibility = View.VISIBLE
        ImageLoader.animate(binding?.progressBar?.loadingImage, 1500L)
    }

    override fun onPause() {
        super.onPause()
        // Stops any preview whenever the screen leaves the foreground, so audio does not continue
        // behind other screens.
        PlaybackController.getInstance()?.stop(true)
    }

    /**
     * Both end-of-playback callbacks restore the schedule button and hide stop, leaving the panel
     * ready for another preview.
     */
    override fun onPlayingFinished() {
        binding?.progressBar?.scheduleButton?.visibility = View.VISIBLE
        binding?.progressBar?.stopButton?.visibility = View.GONE
    }

    override fun onPlayingStopped() {
        binding?.progressBar?.scheduleButton?.visibility = View.VISIBLE
        binding?.progressBar?.stopButton?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop; the @Subscribe methods only receive events while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, like the library handler: a user-info change posted while stopped is replayed on
     * registration and makes the view model reload user-dependent state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoUpdatedEvent) {
        println(event.hashCode())
        viewModel.onUserInfoChanged()
    }

    /**
     * Wish-list changes only ask the view model to recompute viewState, which then flows back
     * through applyViewState.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: WishListUpdatedEvent) {
        println(event.hashCode())
        viewModel.recheckViewState()
    }

    /**
     * Click handlers take the activity as a parameter instead of capturing it; the lambdas in
     * bindClickListeners, showTrack, showInstallPrompt and updateHint pass `this` in.
     */
    companion object {
        /**
         * Starts the preview with the activity as playback listener and records the track id, so
         * bindTrackButtons shows stop instead of schedule if the same track is bound again while
         * playing.
         */
        private fun scheduleTrack(track: CtApiTrackModel, activity: TrackDetailsActivity, view: View) {
            PlaybackController.getInstance()?.play(CtAllFragments.SCHEDULE_CT, track.mp3SoundURL, activity)
            PlaybackController.setPlayingTrackId(track.id)
        }

        /**
         * Stops playback and resets the recorded id to -1, the not-playing marker used here, so
         * bindTrackButtons shows the schedule button afterwards.
         */
        private fun stopPlayback(view: View) {
            PlaybackController.getInstance()?.stop(true)
            PlaybackController.setPlayingTrackId(-1)
        }

        /**
         * The play button's handler; it asks the view model to add the shown track to the wish
         * list.
         */
        private fun onPlayClick(activity: TrackDetailsActivity, view: View) {
            activity.viewModel.addToWishList()
        }

        /**
         * With contacts permission the picker opens at once. Without it, the in-app prompt panel
         * is shown and the system permission request starts at the same time; either prompt button
         * then opens the picker.
         */
        private fun onContactsClick(activity: TrackDetailsActivity, view: View) {
            if (AppInitializer.hasContactsPermission(activity)) {
                activity.requestContactSelection()
            } else {
                activity.showInstallPrompt()
                AppInitializer.requestContactsPermission(activity)
            }
        }

        /**
         * Accepted gift on an unlimited plan: the button opens the user's tunes screen, as the
         * no-plan variant below does.
         */
        private fun onGiftAcceptedUnlimitedClick(activity: TrackDetailsActivity, view: View) {
            PackageSuggestionListener.openMyTunes(activity)
        }

        private fun onGiftAcceptedNoPlanClick(activity: TrackDetailsActivity, view: View) {
            PackageSuggestionListener.openMyTunes(activity)
        }

        /**
         * Received gift on an unlimited plan needs a confirmation dialog before acceptGift runs.
         */
        private fun onGiftReceivedUnlimitedClick(activity: TrackDetailsActivity, view: View) {
            activity.showAcceptGiftDialog()
        }

        /**
         * Primary button for a gift received on a basic plan offers the gift-upgrade dialog.
         */
        private fun onGiftReceivedBasicClick(activity: TrackDetailsActivity, view: View) {
            activity.showGiftUpgradeDialog()
        }

        /**
         * Secondary basic-gift button accepts directly with true, skipping the confirmation that
         * the unlimited and no-plan variants show.
         */
        private fun onGiftReceivedBasicSecondaryClick(activity: TrackDetailsActivity, view: View) {
            activity.viewModel.acceptGift(true)
        }

        /**
         * Shown instead of the secondary button once the gift is already accepted for this track;
         * it opens the schedule screen.
         */
        private fun onGiftReceivedBasicAcceptedClick(activity: TrackDetailsActivity, view: View) {
            PackageSuggestionListener.openSchedule(activity)
        }

        private fun onGiftReceivedNoPlanClick(activity: TrackDetailsActivity, view: View) {
            activity.showAcceptGiftDialog()
        }

        /**
         * Unlimited-plan action; the view model may answer through tracksLimitEvent, which opens
         * showTracksLimitDialog.
         */
        private fun onUnlimitedClick(activity: TrackDetailsActivity, view: View) {
            activity.viewModel.addTrackWithLimit()
        }

        /**
         * On a basic plan the secondary button changes the single basic track, after a
         * confirmation dialog.
         */
        private fun onBasicSecondaryClick(activity: TrackDetailsActivity, view: View) {
            activity.showChangeTrackDialog()
        }

        private fun onBasicClick(activity: TrackDetailsActivity, view: View) {
            activity.showUpgradeDialog()
        }

        /**
         * Both grace variants send the user to the subscriptions screen to renew.
         */
        private fun onInGraceClick(activity: TrackDetailsActivity, view: View) {
            PackageSuggestionListener.openSubscriptions(activity)
        }

        private fun onInSilentGraceClick(activity: TrackDetailsActivity, view: View) {
            PackageSuggestionListener.openSubscriptions(activity)
        }

        private fun onActivatedClick(activity: TrackDetailsActivity, view: View) {
            PackageSuggestionListener.openMyTunes(activity)
        }

        /**
         * No-plan buttons each open a subscribe dialog for their plan type.
         */
        private fun onUnlimitedPlanClick(activity: TrackDetailsActivity, view: View) {
            activity.showUnlimitedPlanDialog()
        }

        private fun onBasicPlanClick(activity: TrackDetailsActivity, view: View) {
            activity.showBasicPlanDialog()
        }

        private fun onBackClick(activity: TrackDetailsActivity, view: View) {
            activity.onBackPressed()
        }

        private fun onTermsOpenClick(activity: TrackDetailsActivity, view: View) {
            activity.showTermsFragment()
        }

        /**
         * Hides only the hint image; the hintContainer listener set in updateHint stays attached.
         */
        private fun onCloseBannerClick(activity: TrackDetailsActivity, view: View) {
            activity.binding?.hintImage?.visibility = View.GONE
        }

        /**
         * Accept and dismiss behave the same: the prompt panel is hidden and the contact picker is
         * requested.
         */
        private fun onInstallAccept(activity: TrackDetailsActivity, view: View) {
            activity.binding?.buttonPanel?.root?.visibility = View.GONE
            activity.requestContactSelection()
        }

        private fun onInstallDismiss(activity: TrackDetailsActivity, view: View) {
            activity.binding?.buttonPanel?.root?.visibility = View.GONE
            activity.requestContactSelection()
        }
    }

    /**
     * Binds the listeners that do not depend on a track, once. Play and contacts are bound in
     * showTrack and schedule and stop in bindTrackButtons, because those need the current track. A
     * click on contentLayout acts as back.
     */
    private fun bindClickListeners() {
        binding?.contentLayout?.setOnClickListener { onBackClick(this, it) }
        binding?.progressBar?.termsButton?.setOnClickListener { onTermsOpenClick(this, it) }
        binding?.progressBar?.giftAcceptedUnlimitedButton?.setOnClickListener { onGiftAcceptedUnlimitedClick(this, it) }
        binding?.progressBar?.giftAcceptedNoPlanButton?.setOnClickListener { onGiftAcceptedNoPlanClick(this, it) }
        binding?.progressBar?.giftReceivedUnlimitedButton?.setOnClickListener { onGiftReceivedUnlimitedClick(this, it) }
        binding?.progressBar?.giftReceivedBasicButton?.setOnClickListener { onGiftReceivedBasicClick(this, it) }
        binding?.progressBar?.giftReceivedBasicSecondaryButton?.setOnClickListener { onGiftReceivedBasicSecondaryClick(this, it) }
        binding?.progressBar?.giftReceivedBasicAcceptedButton?.setOnClickListener { onGiftReceivedBasicAcceptedClick(this, it) }
        binding?.progressBar?.giftReceivedNoPlanButton?.setOnClickListener { onGiftReceivedNoPlanClick(this, it) }
        binding?.progressBar?.unlimitedButton?.setOnClickListener { onUnlimitedClick(this, it) }
        binding?.progressBar?.basicSecondaryButton?.setOnClickListener { onBasicSecondaryClick(this, it) }
        binding?.progressBar?.basicButton?.setOnClickListener { onBasicClick(this, it) }
        binding?.progressBar?.inGraceButton?.setOnClickListener { onInGraceClick(this, it) }
        binding?.progressBar?.inSilentGraceButton?.setOnClickListener { onInSilentGraceClick(this, it) }
        binding?.progressBar?.activatedButton?.setOnClickListener { onActivatedClick(this, it) }
        binding?.progressBar?.unlimitedPlanButton?.setOnClickListener { onUnlimitedPlanClick(this, it) }
        binding?.progressBar?.basicPlanButton?.setOnClickListener { onBasicPlanClick(this, it) }
    }

    private fun observeViewModel() {
        // refresh runs before the observers attach; LiveData hands its latest value to each new
        // observer, so results already set are still shown. Observers are tied to this lifecycle
        // and only deliver while started.
        viewModel.refresh()
        viewModel.loading.observe(this) { loading -> setLoadingVisible(loading) }
        viewModel.errorEvent.observe(this) { error -> showErrorDialog(error) }
        // A false limit event is ignored; only true opens the dialog.
        viewModel.tracksLimitEvent.observe(this) { limit -> if (limit) showTracksLimitDialog() }
        viewModel.track.observe(this) { track -> showTrack(track) }
        // Null states are skipped, so the panel keeps its last layout until a real state arrives.
        viewModel.viewState.observe(this) { state -> state?.let { applyViewState(it) } }
        viewModel.checkUserResult.observe(this) { result -> showGiftDialog(result) }
        // The pair carries the title first and the message second; a null title is replaced in
        // showMessageDialog.
        viewModel.messageEvent.observe(this) { message -> showMessageDialog(message.first, message.second) }
    }

    /**
     * topBar serves as the loading overlay; GONE removes it from layout rather than just hiding
     * it.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        binding?.topBar?.root?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The activity registers itself on the shared store before asking for the picker, so the
     * chosen contact comes back to onChooseFriend. If the store has no apiCallListener, nothing
     * opens.
     */
    private fun requestContactSelection() {
        CallingTunesStore.instance.requestContactListener = this
        CallingTunesStore.instance.apiCallListener?.requestContactSelection(true)
    }

    /**
     * Reuses buttonPanel as the permission prompt. Both the action button and firstLayout lead to
     * the picker, so the prompt never blocks the contact flow.
     */
    private fun showInstallPrompt() {
        binding?.buttonPanel?.actionButton?.setText(getString(R.string.contactsPermissionAction))
        binding?.buttonPanel?.root?.visibility = View.VISIBLE
        binding?.buttonPanel?.actionButton?.setOnClickListener { onInstallAccept(this, it) }
        binding?.buttonPanel?.firstLayout?.setOnClickListener { onInstallDismiss(this, it) }
    }

    /**
     * Each call creates a new fragment that replaces whatever is in termsContainer under the same
     * tag, then animates the overlay in; onBackPressed animates it out again.
     */
    private fun showTermsFragment() {
        val fragment = TermsFragment()
        termsFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.termsContainer, fragment, "CT_TERMS").commit()
        ProgressAnimator.animateIn(binding?.frameLayout)
    }

    /**
     * Runs on every viewState emission. While install is not allowed, the hint shows an icon
     * chosen by basic plan or not, and the install permission is requested again each time.
     */
    private fun updateHint() {
        if (AppInitializer.isInstallAllowed(this)) {
            binding?.hintImage?.visibility = View.GONE
        } else {
            if (SubscriptionStatus.isBasicPlan()) {
                binding?.hintImage?.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources.subscribedIcon))
            } else {
                binding?.hintImage?.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources.defaultIcon))
            }
            binding?.hintImage?.visibility = View.VISIBLE
            AppInitializer.requestInstallPermission(this)
            binding?.hintContainer?.setOnClickListener { onCloseBannerClick(this, it) }
        }
    }

    // The play button stays enabled only for an active plan outside any grace period.
    private fun isPlayDisabled(): Boolean {
        if (!SubscriptionStatus.isSubscribed()) return true
        if (SubscriptionStatus.isInGracePeriod()) return true
        if (SubscriptionStatus.isInSilentGracePeriod()) return true
        // Accepting a gift that is already accepted for the shown track also disables play, even
        // for an active, non-grace subscriber.
        if (viewModel.isGiftAccepting() && AppUtils.isGiftAcceptedFor(viewModel.track.value?.id)) return true
        // Inside the viewState observer this value is already the state being applied, because
        // LiveData stores a value before notifying observers. Example: subscribed, no grace, state
        // GIFT_ACCEPTED_NO_PLAN gives disabled.
        return viewModel.viewState.value == TrackDetailsViewState.GIFT_ACCEPTED_NO_PLAN
    }

    private fun updatePlayButton() {
        // A basic plan hides the play button entirely; its enabled state and alpha are still set,
        // so they apply once it becomes visible again.
        binding?.progressBar?.playButton?.visibility = if (SubscriptionStatus.isBasicPlan()) View.GONE else View.VISIBLE
        if (isPlayDisabled()) {
            binding?.progressBar?.playButton?.alpha = 0.5f
            binding?.progressBar?.playButton?.setEnabled(false)
        } else {
            binding?.progressBar?.playButton?.alpha = 1f
            binding?.progressBar?.playButton?.setEnabled(true)
        }
    }

    private fun updateContactsButton() {
        // Unlike play, contacts does not require a subscription: a non-subscriber outside both
        // grace periods gets an enabled button at full alpha.
        val isEnabled = !SubscriptionStatus.isInGracePeriod() && !SubscriptionStatus.isInSilentGracePeriod()
        binding?.progressBar?.contactsButton?.alpha = if (isEnabled) 1f else 0.5f
        binding?.progressBar?.contactsButton?.setEnabled(isEnabled)
    }

    /**
     * Sections are switched first, then the play, contacts and hint views, then the labels of the
     * now-visible section. GIFT_IN_SILENT_GRACE reuses the gift-in-grace labels; any other state
     * only gets the visibility updates.
     */
    private fun applyViewState(state: TrackDetailsViewState) {
        updateStateViews(state)
        updatePlayButton()
        updateContactsButton()
        updateHint()
        when (state) {
            TrackDetailsViewState.UNLIMITED -> applyUnlimitedLabels()
            TrackDetailsViewState.BASIC -> applyBasicLabels()
            TrackDetailsViewState.NO_PLAN -> applyNoPlanLabels()
            TrackDetailsViewState.IN_GRACE -> applyInGraceLabels()
            TrackDetailsViewState.IN_SILENT_GRACE -> applySilentGraceLabels()
            TrackDetailsViewState.BASIC_OR_UNLIMITED_ACTIVATED -> applyActivatedLabels()
            TrackDetailsViewState.GIFT_RECEIVED_NO_PLAN -> applyGiftReceivedNoPlanLabels()
            TrackDetailsViewState.GIFT_ACCEPTED_NO_PLAN -> applyGiftAcceptedNoPlanLabels()
            TrackDetailsViewState.GIFT_RECEIVED_BASIC -> applyGiftReceivedBasicLabels()
            TrackDetailsViewState.GIFT_RECEIVED_UNLIMITED -> applyGiftReceivedUnlimitedLabels()
            TrackDetailsViewState.GIFT_ACCEPTED_UNLIMITED -> applyGiftAcceptedUnlimitedLabels()
            TrackDetailsViewState.GIFT_IN_GRACE -> applyGiftInGraceLabels()
            TrackDetailsViewState.GIFT_IN_GRACE_BASIC -> applyGiftInGraceBasicLabels()
            TrackDetailsViewState.GIFT_IN_SILENT_GRACE -> applyGiftInGraceLabels()
            else -> Unit
        }
    }

    /**
     * Each state shows its own section, GIFT_IN_GRACE and GIFT_IN_SILENT_GRACE share
     * giftInGraceSection, and subscribeSection is shown for every state except the three activated
     * or accepted ones. Example: BASIC shows basicSection and subscribeSection.
     */
    private fun updateStateViews(state: TrackDetailsViewState) {
        binding?.progressBar?.unlimitedSection?.visibility = if (state == TrackDetailsViewState.UNLIMITED) View.VISIBLE else View.GONE
        binding?.progressBar?.basicSection?.visibility = if (state == TrackDetailsViewState.BASIC) View.VISIBLE else View.GONE
        binding?.progressBar?.noPlanSection?.visibility = if (state == TrackDetailsViewState.NO_PLAN) View.VISIBLE else View.GONE
        binding?.progressBar?.inGraceSection?.visibility = if (state == TrackDetailsViewState.IN_GRACE) View.VISIBLE else View.GONE
        binding?.progressBar?.inSilentGraceSection?.visibility = if (state == TrackDetailsViewState.IN_SILENT_GRACE) View.VISIBLE else View.GONE
        binding?.progressBar?.basicOrUnlimitedSection?.visibility = if (state == TrackDetailsViewState.BASIC_OR_UNLIMITED_ACTIVATED) View.VISIBLE else View.GONE
        binding?.progressBar?.giftReceivedNoPlanSection?.visibility = if (state == TrackDetailsViewState.GIFT_RECEIVED_NO_PLAN) View.VISIBLE else View.GONE
        binding?.progressBar?.giftAcceptedNoPlanSection?.visibility = if (state == TrackDetailsViewState.GIFT_ACCEPTED_NO_PLAN) View.VISIBLE else View.GONE
        binding?.progressBar?.giftReceivedBasicSection?.visibility = if (state == TrackDetailsViewState.GIFT_RECEIVED_BASIC) View.VISIBLE else View.GONE
        binding?.progressBar?.giftReceivedUnlimitedSection?.visibility = if (state == TrackDetailsViewState.GIFT_RECEIVED_UNLIMITED) View.VISIBLE else View.GONE
        binding?.progressBar?.giftAcceptedUnlimitedSection?.visibility = if (state == TrackDetailsViewState.GIFT_ACCEPTED_UNLIMITED) View.VISIBLE else View.GONE
        binding?.progressBar?.subscribeSection?.visibility = if (state != TrackDetailsViewState.BASIC_OR_UNLIMITED_ACTIVATED && state != TrackDetailsViewState.GIFT_ACCEPTED_UNLIMITED && state != TrackDetailsViewState.GIFT_ACCEPTED_NO_PLAN) View.VISIBLE else View.GONE
        binding?.progressBar?.giftInGraceBasicSection?.visibility = if (state == TrackDetailsViewState.GIFT_IN_GRACE_BASIC) View.VISIBLE else View.GONE
        binding?.progressBar?.giftInGraceSection?.visibility = if (state == TrackDetailsViewState.GIFT_IN_GRACE || state == TrackDetailsViewState.GIFT_IN_SILENT_GRACE) View.VISIBLE else View.GONE
    }

    /**
     * Called on each track emission, including null. Play and contacts listeners are replaced
     * every time; with a null track, bindTrackButtons is skipped and the schedule and stop buttons
     * keep their previous bindings.
     */
    private fun showTrack(track: CtApiTrackModel?) {
        currentTrack = track
        binding?.titleText?.setText(track?.name)
        binding?.firstIcon?.let { ImageLoader.load(it, track?.imgFile) }
        binding?.progressBar?.trackNameText?.setText(track?.name)
        binding?.progressBar?.artistNameText?.setText(track?.artistName)
        track?.let { bindTrackButtons(it) }
        binding?.progressBar?.playButton?.setOnClickListener { onPlayClick(this, it) }
        binding?.progressBar?.contactsButton?.setOnClickListener { onContactsClick(this, it) }
    }

    /**
     * Comparing with the controller's playing id lets a screen reopened during playback show stop.
     * The schedule lambda captures this track, so rebinding is required when the track changes.
     */
    private fun bindTrackButtons(track: CtApiTrackModel) {
        binding?.progressBar?.scheduleButton?.visibility = if (track.id == PlaybackController.getPlayingTrackId()) View.GONE else View.VISIBLE
        binding?.progressBar?.stopButton?.visibility = if (track.id == PlaybackController.getPlayingTrackId()) View.VISIBLE else View.GONE
        binding?.progressBar?.scheduleButton?.setOnClickListener { scheduleTrack(track, this, it) }
        binding?.progressBar?.stopButton?.setOnClickListener { stopPlayback(it) }
    }

    /**
     * Only the right button acts, opening the library; left and cancel do nothing. Here the cancel
     * text is passed before the action text, the reverse of the showTwoOptionDialog calls, yet the
     * action is still in rightButtonPressed.
     */
    private fun showTracksLimitDialog() {
        DialogUtils.showConfirmDialog(
            WeakReference(this),
            -1,
            getString(R.string.tracksLimitTitle),
            getString(R.string.tracksLimitMessage),
            getString(R.string.cancel),
            getString(R.string.tracksLimitAction),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    PackageSuggestionListener.openLibrary(this@TrackDetailsActivity)
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    /**
     * Upgrade from a received basic gift passes true; the plain upgrade dialog below calls upgrade
     * with no argument.
     */
    private fun showGiftUpgradeDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(this),
            -1,
            getString(R.string.giftUpgradeTitle),
            getString(R.string.giftUpgradeMessage),
            getString(R.string.upgrade),
            getString(R.string.cancel),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.upgrade(true)
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    /**
     * Confirmation shared by the unlimited and no-plan received-gift buttons; confirming calls
     * acceptGift with no argument.
     */
    private fun showAcceptGiftDialog() {
        DialogUtils.showConfirmDialog(
            WeakReference(this),
            -1,
            getString(R.string.giftTitle),
            getString(R.string.acceptGiftMessage),
            getString(R.string.cancel),
            getString(R.string.accept),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.acceptGift()
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    /**
     * Confirming changes the basic track to the id of the track shown at press time, which may be
     * null.
     */
    private fun showChangeTrackDialog() {
        DialogUtils.showConfirmDialog(
            WeakReference(this),
            -1,
            getString(R.string.changeTrackTitle),
            getString(R.string.changeTrackMessage),
            getString(R.string.cancel),
            getString(R.string.changeTrack),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.changeBasicTrack(currentTrack?.id)
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    private fun showUpgradeDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(this),
            -1,
            getString(R.string.upgradeTitle),
            getString(R.string.upgradeMessage),
            getString(R.string.upgrade),
            getString(R.string.cancel),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.upgrade()
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    /**
     * The two subscribe dialogs differ only in texts and in the SubscriptionType passed to
     * subscribe.
     */
    private fun showBasicPlanDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(this),
            -1,
            getString(R.string.basicPlanTitle),
            getString(R.string.basicPlanMessage),
            getString(R.string.subscribe),
            getString(R.string.cancel),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.subscribe(SubscriptionType.BASIC)
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    private fun showUnlimitedPlanDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(this),
            -1,
            getString(R.string.unlimitedPlanTitle),
            getString(R.string.unlimitedPlanMessage),
            getString(R.string.subscribe),
            getString(R.string.cancel),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.subscribe(SubscriptionType.UNLIMITED)
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    /**
     * The pair comes from checkUser. The second element is compared with the ACTIVE status string
     * to pick the message, and the first is forwarded to sendGift with the shown track id.
     * Example: second equal to ACTIVE.status shows giftActiveSubscriberMessage; any other value
     * shows the configured default subscription text.
     */
    private fun showGiftDialog(result: Pair<String, String>) {
        val message = if (result.second == CtSubscriptionStatus.ACTIVE.status) {
            getString(R.string.giftActiveSubscriberMessage)
        } else {
            AppConfig.getDefaultSubscriptionText()
        }
        DialogUtils.showTwoOptionDialog(
            WeakReference(this),
            -1,
            getString(R.string.giftTitle),
            message,
            getString(R.string.sendGift),
            getString(R.string.cancel),
            object : CustomTwoOptionDialogListener {
                override fun rightButtonPressed() {
                    viewModel.sendGift(currentTrack?.id, result.first)
                }

                override fun leftButtonPressed() = Unit

                override fun onCancel() = Unit
            }
        )
    }

    private fun showMessageDialog(title: String?, message: String?) {
        // A message without a title still gets the generic error title.
        val resolvedTitle = title ?: getString(R.string.errorTitle)
        DialogUtils.showMessageDialog(
            WeakReference(this),
            resolvedTitle,
            message,
            getString(R.string.ok)
        )
    }

    private fun showErrorDialog(error: String?) {
        // A null error gets the default title and default message; a non-null error keeps its text
        // under the errorTitle heading.
        val title = if (error == null) getString(R.string.defaultErrorTitle) else getString(R.string.errorTitle)
        val resolvedError = error ?: getString(R.string.defaultErrorMessage)
        DialogUtils.showMessageDialog(
            WeakReference(this),
            title,
            resolvedError,
            getString(R.string.ok)
        )
    }

    /**
     * Activated state only needs the button text set.
     */
    private fun applyActivatedLabels() {
        binding?.progressBar?.activatedButton?.let { button ->
            button.setText(getString(R.string.activatedAction))
        }
    }

    /**
     * Labels are filled only when the library has a first available track; while the library is
     * unloaded or that list is empty, the texts keep whatever they showed before.
     */
    private fun applyBasicLabels() {
        val data = viewModel.getLibrary().value?.data
        val availableTracks = data?.availableTracks
        val track = availableTracks?.getOrNull(0)
        if (track != null) {
            binding?.progressBar?.basicButton?.setText(getString(R.string.basicUpgradeAction))
            binding?.progressBar?.subscriptionInfoText?.text = getString(R.string.basicCurrentTrack, "${track.artistName} - ${track.name}")
            binding?.progressBar?.basicSecondaryButton?.setText(getString(R.string.basicChangeTrack))
            // The main price shows the unlimited price for the upgrade offer, and the secondary
            // one shows the basic price.
            binding?.progressBar?.priceText?.text = getString(R.string.priceFormat, AppConfig.getUnlimitedPrice())
            binding?.progressBar?.priceSecondaryText?.text = AppConfig.getBasicPrice()
            val freechange = viewModel.userInfo.value?.freechange
            // freechange is compared through toInt(): a value of 1 shows that a free change is
            // available.
            if (freechange != null && freechange.toInt() == 1) {
                binding?.progressBar?.subscriptionValidText?.text = getString(R.string.freeChangeAvailable)
            } else {
                // Otherwise the change cost is shown with the currency and the formatted
                // valid-until date; without a date the text is left unchanged.
                viewModel.userInfo.value?.subscriptionValidUntil?.let { validUntil ->
                    val formattedDate = SubscriptionStatus.formatDate(validUntil)
                    binding?.progressBar?.subscriptionValidText?.text =
                        getString(R.string.changeTrackCostUntil, AppConfig.getCurrency(), formattedDate)
                }
            }
        }
    }

    private fun applyUnlimitedLabels() {
        binding?.progressBar?.unlimitedButton?.setText(getString(R.string.unlimitedAction))
    }

    /**
     * The no-plan section shows the unlimited price, the basic price, the currency and a
     * configured label next to both plan buttons.
     */
    private fun applyNoPlanLabels() {
        binding?.progressBar?.noPlanPriceText?.text = getString(R.string.priceFormat, AppConfig.getUnlimitedPrice())
        binding?.progressBar?.noPlanSecondaryPriceText?.text = AppConfig.getBasicPrice()
        binding?.progressBar?.noPlanThirdPriceText?.text = getString(R.string.priceFormat, AppConfig.getCurrency())
        binding?.progressBar?.noPlanFourthText?.text = AppConfig.getNoPlanLabel()
        binding?.progressBar?.unlimitedPlanButton?.setText(getString(R.string.noPlanUnlimitedAction))
        binding?.progressBar?.basicPlanButton?.setText(getString(R.string.noPlanBasicAction))
    }

    private fun applyInGraceLabels() {
        binding?.progressBar?.inGraceButton?.setText(getString(R.string.renewAction))
    }

    private fun applySilentGraceLabels() {
        binding?.progressBar?.inSilentGraceButton?.setText(getString(R.string.renewAction))
    }

    private fun applyGiftReceivedNoPlanLabels() {
        binding?.progressBar?.giftReceivedNoPlanButton?.setText(getString(R.string.giftReceivedAction))
        binding?.progressBar?.giftReceivedNoPlanText?.text = getString(R.string.giftNoPlanPriceFormat, AppConfig.getCurrency())
        // The donor number is resolved to a contact name where possible and shown raw otherwise;
        // with no gift or donor in the store, the text is left as it was.
        CallingTunesStore.instance.userInfo?.gift?.donor?.let { donor ->
            val contact = AppUtils.findContactByNumber(donor)
            binding?.progressBar?.giftReceivedNoPlanDonorText?.text =
                getString(R.string.giftReceivedFromFormat, contact?.displayName ?: donor)
        }
    }

    private fun applyGiftAcceptedNoPlanLabels() {
        binding?.progressBar?.giftAcceptedNoPlanButton?.setText(getString(R.string.giftActivatedAction))
    }

    private fun applyGiftReceivedBasicLabels() {
        binding?.progressBar?.giftReceivedBasicButton?.setText(getString(R.string.giftPrimaryAction))
        // Whether the gift is already accepted for this track decides which of the two secondary
        // buttons is shown, keeping exactly one of them visible.
        if (AppUtils.isGiftAcceptedFor(currentTrack?.id)) {
            binding?.progressBar?.giftReceivedBasicSecondaryButton?.visibility = View.GONE
            binding?.progressBar?.giftReceivedBasicAcceptedButton?.visibility = View.VISIBLE
            binding?.progressBar?.giftReceivedBasicAcceptedButton?.setIcon(true, ContextCompat.getDrawable(this, DrawableResources.giftAcceptedIcon))
            binding?.progressBar?.giftReceivedBasicAcceptedButton?.setText(getString(R.string.giftAcceptedAction))
        } else {
            binding?.progressBar?.giftReceivedBasicSecondaryButton?.visibility = View.VISIBLE
            binding?.progressBar?.giftReceivedBasicAcceptedButton?.visibility = View.GONE
            binding?.progressBar?.giftReceivedBasicSecondaryButton?.setText(getString(R.string.giftSecondaryAction))
        }
        // The donor text uses the same contact-name-or-number fallback as the other gift states.
        CallingTunesStore.instance.userInfo?.gift?.donor?.let { donor ->
            val contact = AppUtils.findContactByNumber(donor)
            binding?.progressBar?.giftReceivedBasicText?.text =
                getString(R.string.giftFromFormat, contact?.displayName ?: donor)
        }
    }

    private fun applyGiftAcceptedUnlimitedLabels() {
        binding?.progressBar?.giftAcceptedUnlimitedButton?.setText(getString(R.string.giftActivatedAction))
    }

    private fun applyGiftReceivedUnlimitedLabels() {
        // The received-unlimited state gives the button the shared received-gift text and names
        // the donor like the other gift states.
        binding?.progressBar?.giftReceivedUnlimitedButton?.setText(getString(R.string.giftReceivedAction))
        CallingTunesStore.instance.userInfo?.gift?.donor?.let { donor ->
            val contact = AppUtils.findContactByNumber(donor)
            binding?.progressBar?.giftReceivedUnlimitedText?.text =
                getString(R.string.giftFromFormat, contact?.displayName ?: donor)
        }
    }

    /**
     * Used for both gift-in-grace states. The button is styled disabled, and the donor line uses
     * the same contact-name-or-number fallback.
     */
    private fun applyGiftInGraceLabels() {
        binding?.progressBar?.giftInGraceButton?.setText(getString(R.string.giftReceivedAction))
        binding?.progressBar?.giftInGraceButton?.setEnabledCallingTuneStyle(false)
        CallingTunesStore.instance.userInfo?.gift?.donor?.let { donor ->
            val contact = AppUtils.findContactByNumber(donor)
            binding?.progressBar?.giftInGraceText?.text =
                getString(R.string.giftReceivedFromFormat, contact?.displayName ?: donor)
        }
    }

    /**
     * Both buttons are styled disabled for a basic gift in grace; the donor text falls back from
     * contact name to the stored donor value.
     */
    private fun applyGiftInGraceBasicLabels() {
        binding?.progressBar?.giftInGraceBasicButton?.setText(getString(R.string.giftPrimaryAction))
        binding?.progressBar?.giftInGraceBasicButton?.setEnabledCallingTuneStyle(false)
        binding?.progressBar?.giftInGraceBasicSecondaryButton?.setText(getString(R.string.giftSecondaryAction))
        binding?.progressBar?.giftInGraceBasicSecondaryButton?.setEnabledCallingTuneStyle(false)
        val donor = CallingTunesStore.instance.userInfo?.gift?.donor
        CallingTunesStore.instance.userInfo?.gift?.donor?.let { giftDonor ->
            val contact = AppUtils.findContactByNumber(giftDonor)
            binding?.progressBar?.giftInGraceBasicText?.text =
                getString(R.string.giftReceivedFromFormat, contact?.displayName ?: donor)
        }
    }
}
