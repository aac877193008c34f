/*
 * Shows the account and subscription screen and turns the user's choices there into calls on
 * AccountManagementViewModel. The fragment observes the view model's viewState, loading and
 * errorMessage LiveData. For each view state it shows one container layout and fills its texts
 * from AppConfig and SubscriptionStatus. Buttons open DialogUtils dialogs whose callbacks call
 * upgrade, unsubscribe, cancelUnsubscribe or downgradeTrack. The fields binding, activity and
 * trackAdapter carry state between the lifecycle callbacks, the dialogs and the click handlers.
 * EventBus registration lasts from onStart to onStop, and during that time a UserInfoUpdatedEvent
 * makes the view model refresh its state.
 */
package app.shuffle.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.events.UserInfoUpdatedEvent
import gr.dorvovik.callingtunesv2.data.interfaces.CustomThreeButtonsDialog
import gr.dorvovik.callingtunesv2.data.interfaces.CustomTwoOptionDialogListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.whatsup.models.CustomDialogModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtUserInfoModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtAccountManagementViewStates
import gr.dorvovik.callingtunesv2.data.models.enums.CtMainFragments
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import app.viewbinding.AccountFragmentBinding
import app.home.adapters.TrackAdapter
import app.schedule.AppConfig
import app.util3.AppUtils
import app.util3.DialogUtils
import app.schedule.SubscriptionStatus
import app.trackdetails.AccountManagementViewModel
import app.trackdetails.HomeViewModel
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements TrackClickListener so that the TrackAdapter built in showSubscriptionTracks can
 * report selections back here, which enables the confirm button.
 */
class AccountFragment: Fragment(), TrackClickListener {

    /**
     * Set in onCreateView. Every use goes through safe calls, so any UI update made while it is
     * null is silently skipped instead of throwing.
     */
    private var binding: AccountFragmentBinding? = null
    /**
     * Set in onAttach and cleared in onDetach. Click handlers and observers reach the host through
     * safe calls, so after detach they do nothing.
     */
    private var activity: CtMainActivity? = null

    /**
     * Both view models are scoped to the host activity. Their state outlives this fragment's view
     * and is shared with any other fragment of that activity that asks for them.
     */
    private val accountViewModel: AccountManagementViewModel by activityViewModels()
    private val libraryViewModel: HomeViewModel by activityViewModels()
    /**
     * Created each time the track list is shown. The confirm button reads selectedTrackId from it,
     * and while it is null the confirm handler passes the -1 fallback given to valueOrDefault.
     */
    private var trackAdapter: TrackAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a CtMainActivity; any other host makes this cast throw
        // ClassCastException when the fragment attaches.
        activity = context as CtMainActivity
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AccountFragmentBinding.inflate(inflater, container, false)
        val root = binding?.root
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on each new onCreateView without stacking up.
        accountViewModel.viewState.observe(viewLifecycleOwner) { updateViewState(it) }
        accountViewModel.loading.observe(viewLifecycleOwner) { bannerVisible -> setBannerVisible(bannerVisible) }
        // Error messages are not shown here; they are passed to the host activity's showError.
        accountViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage -> activity?.showError(errorMessage) }

        // Renders the current state right away, before the view is started. The observer above
        // will deliver the same value again once the lifecycle reaches STARTED, so updateViewState
        // has to give the same result when it runs twice.
        accountViewModel.viewState.value?.let { initialViewState -> updateViewState(initialViewState) }

        // Listeners are attached once per inflated view. They read the view model and trackAdapter
        // at click time, not at bind time.
        bindClickListeners()

        return root
    }

    /**
     * Driven by the loading LiveData. GONE, not INVISIBLE, is used, so the loading layout takes no
     * space while hidden.
     */
    fun setBannerVisible(isVisible: Boolean) {
        val bannerView = binding?.loadingLayout?.root
        bannerView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Public entry point for callers outside this fragment. The two flags are written before
     * updateViewState so that the view model's recomputation sees them. Clearing upgraded here
     * undoes the true value set by the upgrade button's handler.
     */
    fun reloadAccount(upgradeByShuffleOrBanner: Boolean) {
        accountViewModel.upgradeByShuffle = upgradeByShuffleOrBanner
        accountViewModel.upgraded = false
        accountViewModel.updateViewState()
    }

    //start updating after user info are updated
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UserInfoUpdatedEvent) {
        // ThreadMode.MAIN delivers this on the main thread, so it can reach the view model
        // directly. Because the subscription is sticky, the last posted UserInfoUpdatedEvent is
        // delivered again at each register in onStart, and the refresh then runs on every return
        // to the started state once such an event has been posted.
        println(event.hashCode())
        accountViewModel.refreshViewState()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop. EventBus throws if the same subscriber
        // is registered twice, and this pairing keeps it registered once while started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops any track preview started from the track list when the screen is paused, before
        // the confirm button has had a chance to stop it.
        activity?.stopPlayback()
    }

    override fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isEmptyCell: Boolean) {
        // The track and flag arguments are ignored; any selection simply enables the confirm
        // button, which showSubscriptionTracks disables.
        binding?.confirmTracksButton?.isEnabled = true
    }

    //region Lifecycle update view functions
    private fun updateViewState(viewState: CtAccountManagementViewStates) {
        // The seven containers below are each shown for their own states and hidden otherwise. For
        // example, BASIC_GRACE shows basicPlanLayout and hides the other six. A state not named in
        // any condition hides all seven.
        binding?.basicPlanLayout?.visibility = if(viewState == CtAccountManagementViewStates.BASIC ||
            viewState == CtAccountManagementViewStates.BASIC_GRACE ||
            viewState == CtAccountManagementViewStates.BASIC_SILENT_GRACE)
                View.VISIBLE
            else
                View.GONE

        binding?.unlimitedPlanLayout?.visibility = if(viewState == CtAccountManagementViewStates.UNLIMITED ||
            viewState == CtAccountManagementViewStates.UNLIMITED_GRACE ||
            viewState == CtAccountManagementViewStates.UNLIMITED_SILENT_GRACE)
                View.VISIBLE
            else
                View.GONE

        binding?.cancelledLayout?.visibility = if(viewState == CtAccountManagementViewStates.CANCELLED)
                View.VISIBLE
            else
                View.GONE

        binding?.noPlanLayout?.visibility = if(viewState == CtAccountManagementViewStates.NO_PLAN)
                View.VISIBLE
            else
                View.GONE

        binding?.upgradeByShuffleLayout?.visibility = if(viewState == CtAccountManagementViewStates.UPGRADE_BY_SHUFFLE_OR_BANNER)
                View.VISIBLE
            else
                View.GONE

        binding?.upgradeByShuffleFinishedLayout?.visibility = if(viewState == CtAccountManagementViewStates.FINISHED_UPGRADE_BY_SHUFFLE_OR_BANNER)
                View.VISIBLE
            else
                View.GONE

        binding?.upgradeFinishedLayout?.visibility = if(viewState == CtAccountManagementViewStates.FINISHED_UPGRADE)
                View.VISIBLE
            else
                View.GONE

        // Hidden on every state change, so an open track list closes whenever the view model emits
        // a new state, including a repeat of the same one.
        binding?.trackSelectionLayout?.visibility = View.GONE

        // Fills the container made visible above. userInfo is read from the view model at this
        // moment and may be null; in that case the formatted date is null and goes to getString as
        // a format argument unchanged.
        when(viewState) {
            CtAccountManagementViewStates.BASIC -> updateBasicPlanViews(accountViewModel.userInfo.value)
            CtAccountManagementViewStates.BASIC_GRACE -> updateBasicGraceViews(accountViewModel.userInfo.value)
            CtAccountManagementViewStates.BASIC_SILENT_GRACE -> updateBasicSilentGraceViews()
            CtAccountManagementViewStates.UNLIMITED -> updateUnlimitedViews(accountViewModel.userInfo.value)
            CtAccountManagementViewStates.UNLIMITED_GRACE -> updateUnlimitedGraceViews(accountViewModel.userInfo.value)
            CtAccountManagementViewStates.UNLIMITED_SILENT_GRACE -> updateUnlimitedSilentGraceViews()
            CtAccountManagementViewStates.NO_PLAN -> updateNoPlanViews()
            CtAccountManagementViewStates.CANCELLED -> updateCancelledViews(accountViewModel.userInfo.value)
            CtAccountManagementViewStates.UPGRADE_BY_SHUFFLE_OR_BANNER -> updateUpgradeByShuffleViews()
            CtAccountManagementViewStates.FINISHED_UPGRADE_BY_SHUFFLE_OR_BANNER -> updateUpgradeCompleteBannerViews()
            CtAccountManagementViewStates.FINISHED_UPGRADE -> updateFinishedUpgradeViews(accountViewModel.userInfo.value)
            else -> {}
        }
    }

    /**
     * The details text depends on SubscriptionStatus, checked in this order. If auto-renewing with
     * an upgrade active, basic_upgrade_active is used. If auto-renewing with recurring active,
     * basic_recurring_active is used. If auto-renewing with neither, the text is left as it was.
     * Otherwise a trial uses basic_trial_expire with the inline date, and any other case uses
     * basic_expire.
     */
    private fun updateBasicPlanViews(userInfo: CtUserInfoModel?) {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.basicGraceLayout?.visibility = View.GONE
        binding?.basicSilentGraceLayout?.visibility = View.GONE
        binding?.basicActiveLayout?.visibility = View.VISIBLE
        binding?.upgradeButton?.visibility = View.VISIBLE
        binding?.basicGraceButton?.visibility = View.GONE
        binding?.upgradeButton?.visibility = View.VISIBLE
        binding?.upgradeButton?.text = getString(R.string.upgrade)
        binding?.basicUpgradeInfoText?.text = AppConfig.upgradeInfoText()
        binding?.unlimitedOfferText?.text = getString(R.string.unlimited_plan_details_1_parameter, AppConfig.unlimitedPlanText())
        binding?.basicDisconnectButton?.text = getString(R.string.disconnect)
        // Formatted once for both auto-renewing strings and for the expiry string. Only the trial
        // branch formats the date again, with formatDateInline.
        val subscriptionValidUntilDate = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDate(date) }
        if (SubscriptionStatus.isAutoRenewing()) {
            if (SubscriptionStatus.isUpgradeActive()) {
                binding?.basicPlanDetailsText?.text = getString(R.string.basic_upgrade_active, subscriptionValidUntilDate, AppConfig.basicPlanText())
            } else if (SubscriptionStatus.isRecurringActive()) {
                binding?.basicPlanDetailsText?.text = getString(
                    R.string.basic_recurring_active,
                    AppConfig.recurringPlanText(),
                    subscriptionValidUntilDate,
                    AppConfig.basicPlanText()
                )
            }

        } else if (SubscriptionStatus.isTrial()) {
            val subscriptionInlineString = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDateInline(date) }
            binding?.basicPlanDetailsText?.text = getString(R.string.basic_trial_expire, subscriptionInlineString, AppConfig.basicPlanText())
        } else {
            binding?.basicPlanDetailsText?.text = getString(R.string.basic_expire, subscriptionValidUntilDate, AppConfig.basicPlanText())
        }
    }

    /**
     * In the grace state the upgrade button and offer texts are hidden. The about_service button
     * appears, and its click is bound to requestTopUp. The details text always uses basic_expire,
     * whatever the renewal status.
     */
    private fun updateBasicGraceViews(userInfo: CtUserInfoModel?) {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.basicGraceLayout?.visibility = View.VISIBLE
        binding?.basicSilentGraceLayout?.visibility = View.GONE
        binding?.basicActiveLayout?.visibility = View.GONE
        binding?.basicGraceButton?.visibility = View.VISIBLE
        binding?.basicGraceButton?.text = getString(R.string.about_service)
        binding?.upgradeButton?.visibility = View.GONE
        binding?.basicUpgradeInfoText?.visibility = View.GONE
        binding?.unlimitedOfferText?.visibility = View.GONE
        binding?.basicDisconnectButton?.text = getString(R.string.disconnect)
        val subscriptionValidUntilDate = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDate(date) }
        binding?.basicPlanDetailsText?.text = getString(R.string.basic_expire, subscriptionValidUntilDate, AppConfig.basicPlanText())
    }

    /**
     * Needs no user info: the silent grace text carries no date, unlike the plain grace state.
     */
    private fun updateBasicSilentGraceViews() {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.basicGraceLayout?.visibility = View.GONE
        binding?.basicSilentGraceLayout?.visibility = View.VISIBLE
        binding?.basicActiveLayout?.visibility = View.GONE
        binding?.upgradeButton?.visibility = View.GONE
        binding?.basicGraceButton?.visibility = View.VISIBLE
        binding?.basicGraceButton?.text = getString(R.string.about_service)
        binding?.upgradeButton?.visibility = View.GONE
        binding?.basicUpgradeInfoText?.visibility = View.GONE
        binding?.unlimitedOfferText?.visibility = View.GONE
        binding?.basicDisconnectButton?.text = getString(R.string.disconnect)
        binding?.basicPlanDetailsText?.text = getString(R.string.grace_period)
    }

    /**
     * Auto-renewing subscriptions get the _trial_2_parameters string and all others get the plain
     * one. Both take the date first and the unlimited plan text second.
     */
    private fun updateUnlimitedViews(userInfo: CtUserInfoModel?) {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.unlimitedGraceLayout?.visibility = View.GONE
        binding?.unlimitedSilentGraceLayout?.visibility = View.GONE
        binding?.unlimitedActiveLayout?.visibility = View.VISIBLE
        binding?.changeTracksButton?.text = getString(R.string.change_tracks)
        binding?.unlimitedDisconnectButton?.text = getString(R.string.disconnect)
        binding?.unlimitedCallsText?.text = getString(R.string.all_calls_play_customer_1_parameter, AppConfig.basicPlanText())
        val subscriptionValidUntilDate = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDate(date) }
        if (SubscriptionStatus.isAutoRenewing()) {
            binding?.unlimitedPlanDetailsText?.text = getString(
                R.string.unlimited_plan_details_trial_2_parameters,
                subscriptionValidUntilDate,
                AppConfig.unlimitedPlanText()
            )
        } else {
            binding?.unlimitedPlanDetailsText?.text = getString(
                R.string.unlimited_plan_details_2_parameters,
                subscriptionValidUntilDate,
                AppConfig.unlimitedPlanText()
            )
        }
    }

    /**
     * Unlike updateUnlimitedViews, the grace state does not check auto-renewal and always uses the
     * plain unlimited details string.
     */
    private fun updateUnlimitedGraceViews(userInfo: CtUserInfoModel?) {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.unlimitedGraceLayout?.visibility = View.VISIBLE
        binding?.unlimitedSilentGraceLayout?.visibility = View.GONE
        binding?.unlimitedActiveLayout?.visibility = View.GONE
        binding?.changeTracksButton?.text = getString(R.string.change_tracks)
        binding?.unlimitedDisconnectButton?.text = getString(R.string.disconnect)
        binding?.unlimitedCallsText?.text = getString(R.string.all_calls_play_customer_1_parameter, AppConfig.basicPlanText())
        val subscriptionValidUntilDate = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDate(date) }
        binding?.unlimitedPlanDetailsText?.text = getString(
            R.string.unlimited_plan_details_2_parameters,
            subscriptionValidUntilDate,
            AppConfig.unlimitedPlanText()
        )
    }

    /**
     * Mirrors updateBasicSilentGraceViews for the unlimited container, with grace_period_dot as
     * the only details text.
     */
    private fun updateUnlimitedSilentGraceViews() {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.unlimitedGraceLayout?.visibility = View.GONE
        binding?.unlimitedSilentGraceLayout?.visibility = View.VISIBLE
        binding?.unlimitedActiveLayout?.visibility = View.GONE
        binding?.changeTracksButton?.text = getString(R.string.change_tracks)
        binding?.unlimitedDisconnectButton?.text = getString(R.string.disconnect)
        binding?.unlimitedCallsText?.text = getString(R.string.all_calls_play_customer_1_parameter, AppConfig.basicPlanText())
        binding?.unlimitedPlanDetailsText?.text = getString(R.string.grace_period_dot)
    }

    /**
     * Sets labels only; the no-plan button's handler pops this screen and then opens HOME.
     */
    private fun updateNoPlanViews() {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.noPlanButton?.text = getString(R.string.go_to_home)
    }

    /**
     * The two info blocks are toggled independently. If both isBasicPlan and isUnlimitedPlan are
     * false, both are hidden; if both are true, both are shown.
     */
    private fun updateCancelledViews(userInfo: CtUserInfoModel?) {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.cancelledActionButton?.text = getString(R.string.cancel)
        val subscriptionValidUntilDate = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDate(date) }
        binding?.activeUntilText?.text = getString(R.string.active_until, subscriptionValidUntilDate)

        binding?.cancelledBasicInfo?.visibility = if(SubscriptionStatus.isBasicPlan()) View.VISIBLE else View.GONE
        binding?.cancelledUnlimitedInfo?.visibility = if(SubscriptionStatus.isUnlimitedPlan()) View.VISIBLE else View.GONE
    }

    /**
     * Used for the UPGRADE_BY_SHUFFLE_OR_BANNER state. Its choose_tracks button opens the same
     * upgrade dialog as the basic upgrade button, but it does not set the upgraded flag.
     */
    private fun updateUpgradeByShuffleViews() {
        binding?.titleText?.text = getString(R.string.account_management_upgrade)
        binding?.upgradeByShuffleDetailsText?.text = getString(R.string.unlimited_shuffle_active, AppConfig.unlimitedPlanText())
        binding?.upgradeByShuffleInfoText?.text = AppConfig.upgradeInfoText()
        binding?.upgradeByShuffleButton?.text = getString(R.string.choose_tracks)
        binding?.upgradeByShuffleCancelButton?.text = getString(R.string.go_back)
    }

    /**
     * Used for the FINISHED_UPGRADE_BY_SHUFFLE_OR_BANNER state. Its button, bound elsewhere, pops
     * this screen and opens the collection tab.
     */
    private fun updateUpgradeCompleteBannerViews() {
        binding?.titleText?.text = getString(R.string.account_management_upgrade)
        binding?.upgradeByShuffleFinishedDetailsText?.text = getString(R.string.unlimited_shuffle_active, AppConfig.unlimitedPlanText())
        binding?.upgradeByShuffleFinishedInfoText?.text = AppConfig.upgradeInfoText()
    }

    /**
     * The finished-upgrade details reuse the unlimited details string with the subscription date
     * and the unlimited plan text.
     */
    private fun updateFinishedUpgradeViews(userInfo: CtUserInfoModel?) {
        binding?.titleText?.text = getString(R.string.my_calling_tunes)
        binding?.upgradeFinishedButton?.text = getString(R.string.go_to_home)
        binding?.unlimitedOfferText?.text = getString(R.string.unlimited_plan_details_1_parameter, AppConfig.unlimitedPlanText())
        binding?.basicDisconnectButton?.text = getString(R.string.disconnect)
        val subscriptionValidUntilDate = userInfo?.subscriptionValidUntil?.let { date -> SubscriptionStatus.formatDate(date) }
        binding?.upgradeFinishedDetailsText?.text = getString(
            R.string.unlimited_plan_details_2_parameters,
            subscriptionValidUntilDate,
            AppConfig.unlimitedPlanText()
        )
    }

    //region Show dialog functions
    private fun showTrackSelectionDialog() {
        // The subscription tracks are read once, when the dialog opens, so a library change while
        // it is open is not seen by the left button. showRemoveTracksDialog reads them at press
        // time instead.
        val accountManagementUnlimitedSubscriptionTracks = AppUtils.getSubscriptionTracks(libraryViewModel.library.value)

        // Button mapping: the left button (change_tracks) opens the track list, or calls
        // downgradeTrack(-1) when there are no subscription tracks. The middle button
        // (unsubscribe) calls unsubscribe. The right button (go_back) calls the empty onCancel.
        DialogUtils.showThreeButtonsDialog(
            WeakReference(activity as AppCompatActivity), -3, CustomDialogModel(
                resources.getString(R.string.tracks_are_displayed),
                resources.getString(R.string.unlimited, AppConfig.basicPlanText()),
                resources.getString(R.string.change_tracks),
                resources.getString(R.string.unsubscribe),
                resources.getString(R.string.go_back)
            ), object : CustomTwoOptionDialogListener, CustomThreeButtonsDialog {
                override fun leftButtonPressed() {
                    // Both a null list and an empty list take the -1 path, so
                    // showSubscriptionTracks is only ever given at least one track.
                    if (accountManagementUnlimitedSubscriptionTracks.isNullOrEmpty())
                        accountViewModel.downgradeTrack(-1)
                    else
                        showSubscriptionTracks(accountManagementUnlimitedSubscriptionTracks)
                }

                override fun middleButtonPressed() {
                    accountViewModel.unsubscribe()
                }

                override fun rightButtonPressed() {
                    // onCancel is empty, so this button does nothing beyond whatever dismissal
                    // DialogUtils performs.
                    this.onCancel()
                }
                override fun onCancel() {}
            })
    }

    private fun showSubscriptionDialog() {
        // The plan name shown depends only on isUnlimitedPlan; any other status falls back to the
        // basic plan text.
        val subscriptionString = if (SubscriptionStatus.isUnlimitedPlan()) AppConfig.unlimitedPlanText() else AppConfig.basicPlanText()
        // A trial or an auto-renewing subscription gets service_expires with no argument. Any
        // other status gets service_renewed with the plan name chosen above.
        val contentText = if (SubscriptionStatus.isTrial() || SubscriptionStatus.isAutoRenewing()) {
            resources.getString(R.string.service_expires)
        } else {
            resources.getString(R.string.service_renewed, subscriptionString)
        }
        // Only the second button, labelled go_back, does anything here: it calls
        // cancelUnsubscribe. The first button, labelled cancel, and dismissal leave the view model
        // untouched.
        DialogUtils.showTwoOptionDialog(
            WeakReference(activity as AppCompatActivity), -1, resources.getString(R.string.cancel_dialog_title),
            contentText, resources.getString(R.string.cancel), resources.getString(R.string.go_back),
            object : CustomTwoOptionDialogListener {
                override fun leftButtonPressed() {}
                override fun onCancel() {}
                override fun rightButtonPressed() {
                    accountViewModel.cancelUnsubscribe()
                }
            })
    }

    /**
     * Switches the unlimited container to the track list in place, without a state change. The
     * next viewState emission hides the track list again, through updateViewState.
     */
    private fun showSubscriptionTracks(subscriptionTracks: List<CtApiTrackModel>) {
        // Confirm stays disabled until onTrackSelected fires, so it cannot be pressed before the
        // user picks a track from the new list.
        binding?.confirmTracksButton?.isEnabled = false
        binding?.confirmTracksButton?.text = getString(R.string.change_tracks)
        binding?.unlimitedPlanLayout?.visibility = View.GONE
        binding?.trackSelectionLayout?.visibility = View.VISIBLE

        // A new adapter is built on every call and replaces the previous one, so a selection from
        // an earlier list is dropped. If the host is detached, the adapter stays null and the list
        // shows nothing.
        trackAdapter = activity?.let { TrackAdapter(it, subscriptionTracks as ArrayList<CtApiTrackModel>, this) }
        val manager = LinearLayoutManager(context)
        binding?.tracksRecyclerView?.layoutManager = manager
        binding?.tracksRecyclerView?.adapter = trackAdapter
    }

    /**
     * Same outcome as the left button of showTrackSelectionDialog, but only the second button
     * (go_back label) acts. It reads the library when pressed, not when the dialog opens.
     */
    private fun showRemoveTracksDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(activity as AppCompatActivity), -1, resources.getString(R.string.unlimited_shuffle),
            resources.getString(R.string.selection_is_your_choice), resources.getString(R.string.tracks),
            resources.getString(R.string.go_back),
            object : CustomTwoOptionDialogListener {

                override fun leftButtonPressed() {}

                override fun onCancel() {}

                override fun rightButtonPressed() {
                    val accountManagementUnlimitedSubscriptionTracks = AppUtils.getSubscriptionTracks(libraryViewModel.library.value)

                    if (accountManagementUnlimitedSubscriptionTracks.isNullOrEmpty())
                        accountViewModel.downgradeTrack(-1)
                    else
                        showSubscriptionTracks(accountManagementUnlimitedSubscriptionTracks)
                }
            })
    }

    /**
     * The confirm_disconnect button calls the same unsubscribe used by the middle button of the
     * track selection dialog; go_back and dismissal do nothing.
     */
    private fun showDisconnectDialog() {
        DialogUtils.showTwoOptionWarningDialog(
            WeakReference(activity as AppCompatActivity), -3, resources.getString(R.string.tracks_are_displayed),
            resources.getString(R.string.after_disconnect),
            resources.getString(R.string.go_back), resources.getString(R.string.confirm_disconnect),
            object : CustomTwoOptionDialogListener {
                override fun leftButtonPressed() {}
                override fun onCancel() {}
                override fun rightButtonPressed() {
                    accountViewModel.unsubscribe()
                }
            })
    }

    /**
     * Despite its name, this dialog confirms an upgrade: only the save_upgrade button acts, and it
     * calls upgrade on the view model.
     */
    private fun showCancelDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(activity as AppCompatActivity), -1, resources.getString(R.string.upgrade_to_unlimited_shuffle),
            resources.getString(R.string.upgrade_info),
            resources.getString(R.string.save_upgrade), resources.getString(R.string.go_back),
            object : CustomTwoOptionDialogListener {
                override fun leftButtonPressed() {}
                override fun onCancel() {}
                override fun rightButtonPressed() {
                    accountViewModel.upgrade()
                }
            })
    }

    /**
     * Every handler resolves the host through the nullable activity field at click time. A click
     * after detach therefore does nothing for host calls, while view model calls still run.
     */
    private fun bindClickListeners() {
        binding?.backButton?.setOnClickListener { activity?.onBackPressed() }
        binding?.basicPlanInfoButton?.setOnClickListener { activity?.showTerms() }
        binding?.unlimitedPlanInfoButton?.setOnClickListener { activity?.showTerms() }
        binding?.cancelledPlanInfoButton?.setOnClickListener { activity?.showTerms() }
        binding?.upgradeByShuffleInfoButton?.setOnClickListener { activity?.showTerms() }
        binding?.noPlanInfoButton?.setOnClickListener { activity?.showTerms() }
        // upgraded is set before the dialog is shown, so it stays true even if the user goes back
        // without upgrading; reloadAccount clears it.
        binding?.upgradeButton?.setOnClickListener {
            accountViewModel.upgraded = true
            showCancelDialog()
        }
        binding?.changeTracksButton?.setOnClickListener { showRemoveTracksDialog() }
        binding?.unlimitedDisconnectButton?.setOnClickListener { showTrackSelectionDialog() }
        binding?.basicDisconnectButton?.setOnClickListener { showDisconnectDialog() }
        binding?.upgradeByShuffleButton?.setOnClickListener { showCancelDialog() }
        binding?.upgradeByShuffleCancelButton?.setOnClickListener { activity?.onBackPressed() }
        binding?.basicGraceButton?.setOnClickListener { activity?.requestTopUp() }
        // This screen is popped before HOME is requested, so the navigation starts from the screen
        // underneath, not from this fragment.
        binding?.noPlanButton?.setOnClickListener {
            activity?.onBackPressed()
            activity?.navigateTo(CtMainFragments.HOME)
        }
        binding?.upgradeFinishedButton?.setOnClickListener {
            activity?.onBackPressed()
            activity?.navigateTo(CtMainFragments.HOME)
        }
        binding?.cancelledActionButton?.setOnClickListener { showSubscriptionDialog() }
        // Playback is stopped before the downgrade request. With no adapter or no selected track,
        // the fallback -1 is sent, the same value the empty-library paths use.
        binding?.confirmTracksButton?.setOnClickListener {
            activity?.stopPlayback()
            accountViewModel.downgradeTrack(AppUtils.valueOrDefault(trackAdapter?.selectedTrackId,-1))
        }
        // Same pop-then-navigate order as the HOME buttons, but it opens the collection tab
        // instead.
        binding?.upgradeByShuffleFinishedButton?.setOnClickListener {
            activity?.onBackPressed()
            activity?.openCollectionTab()
        }
    }
    //endregion

    companion object
}
