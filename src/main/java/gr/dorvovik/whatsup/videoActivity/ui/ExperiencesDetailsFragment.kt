/*
 * Shows one experience offer in a draggable sheet with a half-expanded summary and a full-expanded
 * detail view, driven by an MVI presenter. newInstance stores the model, the contextual flag and
 * the callback before the view exists. onCreateView inflates the binding and passes the model to
 * the presenter. The presenter answers through render, which binds views, shows dialogs, logs
 * events or hands redirects to the callback. Several states reuse the same
 * fullExpandedSecondaryButton, so whichever state is rendered last decides its text, click action
 * and visibility.
 */
package gr.dorvovik.whatsup.videoActivity.ui

import activation.ActivationType
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.binding.DraggableDealsBinding
import app.experiences.ExperienceState
import app.experiences.ExperiencesPresenter
import app.experiences.ExperiencesView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView
import gr.dorvovik.whatsup.models.DealsForYouCustomButtonModel
import gr.dorvovik.whatsup.models.DealsForYouWebViewMethodModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.LocalNotificationInfoModel
import gr.dorvovik.whatsup.notifications.NotificationPublisher
import java.lang.ref.WeakReference
import listeners.ChoiceListener
import listeners.DialogButtonListener
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.StringUtils

class ExperiencesDetailsFragment : MviFragment<ExperiencesPresenter>(), ExperiencesView {
    /**
     * Stays null when newInstance receives a null model, and is passed to the presenter unchanged.
     */
    private var experienceModel: ExperiencesModel? = null
    private var isContextual: Boolean = false
    private var binding: DraggableDealsBinding? = null

    override fun getBaseView(): ExperiencesPresenter {
        return presenter
    }

    /**
     * The presenter holds this fragment only through a WeakReference, and getBaseView returns this
     * same instance, so clicks and rendered states go through one presenter.
     */
    private val presenter: ExperiencesPresenter = ExperiencesPresenter(WeakReference(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before setExperience runs. Every later view access goes through
        // binding?., so it does nothing while the binding is null.
        binding = DraggableDealsBinding.inflate(inflater, container, false)
        presenter.setExperience(experienceModel, isContextual)
        return binding?.root
    }

    companion object {
        fun newInstance(
            experienceModel: ExperiencesModel?,
            isContextual: Boolean,
            callback: BaseVideoFragment.Callback?
        ): ExperiencesDetailsFragment {
            val fragment = ExperiencesDetailsFragment()
            // The let calls leave the defaults (null model, no callback) in place when the
            // arguments are null, while isContextual is always copied.
            experienceModel?.let { fragment.experienceModel = it }
            callback?.let { fragment.setCallback(it) }
            fragment.isContextual = isContextual
            return fragment
        }
    }

    /**
     * If the model carries notification info, the reminder is scheduled before the redirect, and
     * it is scheduled even when no callback is set.
     */
    private fun openCodeScreen(experienceModel: ExperiencesModel) {
        experienceModel.localNotificationInfo?.let { scheduleNotification(it) }
        getCallback()?.let { callback ->
            callback.onRedirect(ActivationType.OPENCODEACTIVITY)
        }
    }

    override fun render(state: ExperienceState) {
        // States not listed fall into the empty else branch and are ignored. CancelledState hides
        // the shared secondary button, while DismissedState turns it into the map button.
        when (state) {
            is ExperienceState.DataState -> { bindViews(); bindExperience(state.experiencesModel) }
            is ExperienceState.ShowLoaderState -> { (activity as SessionActivity?)?.setProgressVisible(state.shouldShow) }
            is ExperienceState.OpenCodeDialogState -> showGenerateCodeDialog(state.priceMessage)
            is ExperienceState.GenerateCodeErrorState -> showErrorDialog(state.errorTitle, state.errorMessage)
            is ExperienceState.SendCcmsEventsState -> logInterest(state.offerId)
            is ExperienceState.SendExperienceEventsState -> logItemView(state.experienceTitle, state.experienceId)
            is ExperienceState.RedirectToCodesState -> openCodeScreen(state.experiencesModel)
            is ExperienceState.CancelledState -> binding?.fullExpandedSecondaryButton?.visibility = View.GONE
            is ExperienceState.DismissedState -> showMapButton()

            is ExperienceState.RedirectToMapState -> getCallback()?.onRedirect(ActivationType.MAPVIEW)
            is ExperienceState.RedirectToWebViewState -> getCallback()?.onRedirect(ActivationType.DEALSFORYOUWEBVIEW)
            is ExperienceState.RedirectToExternalBrowserState -> getCallback()?.onRedirect(ActivationType.DEALSFORYOUEXTERNALBROWSER)

            is ExperienceState.SetWebViewRedirectionLayoutState -> bindWebViewButton(state.webViewMethodModel)
            is ExperienceState.SetDynamicLinkLayoutState -> bindOpenAppButton(state.customButtonModel)
            is ExperienceState.SetDeepLinkSchemeLayoutState -> showOpenButton(state.customButtonModel)
            is ExperienceState.SetPlayStoreLayoutState -> bindDownloadButton(state.customButtonModel)

            is ExperienceState.ShowCouponCodeListBottomSheet -> showCouponCodes(state.codesList)
            is ExperienceState.RedirectToExternalAppState -> getCallback()?.onRedirect(ActivationType.TOEXTERNALAPP, state.intent)
            is ExperienceState.RedirectToPlayStoreState -> getCallback()?.onRedirect(ActivationType.OPENPLAYSTORE)
            is ExperienceState.RedirectToDynamicLinkState -> getCallback()?.onRedirect(ActivationType.OPENDYNAMICLINK)
            else -> {}
        }
    }

    private fun showCouponCodes(codesList: ArrayList<String>) {
        // This non-null cast throws if the fragment is detached or hosted by another activity
        // type. The loader state casts to SessionActivity? and tolerates null instead.
        val sessionActivity: SessionActivity = activity as SessionActivity
        // A chosen code goes back to the presenter through showCoupon, and cancelling the sheet
        // does nothing.
        ExperienceUtils.showListBottomSheet(WeakReference(sessionActivity), codesList, getString(R.string.d4u_choose_code),
            object : ChoiceListener {
                override fun onValueChosen(couponCode: String) {
                    getBaseView().showCoupon(couponCode)
                }

                override fun onCancel() {}
            })
    }

    /**
     * DataState calls this before bindExperience, so the four containers are handed to the base
     * class before updateHalfExpandedState runs.
     */
    fun bindViews() {
        setHalfExpandedView(binding?.halfExpandedView)
        setHalfExpandedContent(binding?.halfExpandedContent)
        setFullExpandedView(binding?.fullExpandedView)
        setFullExpandedContent(binding?.fullExpandedContent)
    }

    private fun bindExperience(experiencesModel: ExperiencesModel) {
        bindMediumState(experiencesModel)
        bindDetails(experiencesModel)
    }

    /**
     * The button is set up only when the open title exists and is non-empty; otherwise it keeps
     * whatever state bindDetails left it in. The click goes straight to the callback instead of
     * the presenter.
     */
    private fun bindOpenAppButton(customButtonModel: DealsForYouCustomButtonModel) {
        customButtonModel.mobileApp?.buttonTitleOpen?.let { buttonTitle ->
            if(buttonTitle.isNotEmpty()) {
                binding?.fullExpandedSecondaryButton?.setText(buttonTitle)
                binding?.fullExpandedSecondaryButton?.setOnClickListener {
                    getCallback()?.onRedirect(ActivationType.OPENDYNAMICLINK)
                }
                setupTouchListener()
            }
        }
    }

    private fun showOpenButton(customButtonModel: DealsForYouCustomButtonModel) {
        // Unlike the other binders, this one has no emptiness check, so an empty title still
        // reveals the button with blank text. The click asks the presenter to choose between the
        // app and the store.
        customButtonModel.mobileApp?.buttonTitleOpen?.let { buttonTitle ->
            binding?.fullExpandedSecondaryButton?.setText(buttonTitle)
            binding?.fullExpandedSecondaryButton?.setOnClickListener { getBaseView().openAppOrStore() }
            setupTouchListener()
        }
    }

    private fun bindDownloadButton(customButtonModel: DealsForYouCustomButtonModel) {
        // Same pattern as bindOpenAppButton, but it uses the download title and redirects to the
        // Play Store.
        customButtonModel.mobileApp?.buttonTitleDownload?.let { buttonTitle ->
            if(buttonTitle.isNotEmpty()) {
                binding?.fullExpandedSecondaryButton?.setText(buttonTitle)
                binding?.fullExpandedSecondaryButton?.setOnClickListener {
                    getCallback()?.onRedirect(ActivationType.OPENPLAYSTORE)
                }
                setupTouchListener()
            }
        }
    }

    private fun bindWebViewButton(webViewMethodModel: DealsForYouWebViewMethodModel) {
       // A null or empty URL leaves the button untouched.
       if (!webViewMethodModel.url.isNullOrEmpty()) {
            // With the external-browser flag set, the presenter is asked at once and no button is
            // shown; otherwise the button appears only if codeButtonTitle is non-null.
            if (webViewMethodModel.isOpenExternalBrowser) {
                getBaseView().openWebView()
            } else {
                webViewMethodModel.codeButtonTitle?.let {
                    binding?.fullExpandedSecondaryButton?.setText(it)
                    binding?.fullExpandedSecondaryButton?.setOnClickListener { getBaseView().openWebViewWithTitle() }
                    setupTouchListener()
                }
           }
        }
    }

    private fun showGenerateCodeDialog(priceMessage: String) {
        // Uses the same non-null cast as showCouponCodes. Only the right "OK" button acts, by
        // asking the presenter to generate a code, while the left button and cancel do nothing.
        val sessionActivity: SessionActivity = activity as SessionActivity
        DialogUtils.showTwoButtonDialog(WeakReference(sessionActivity), -2, resources.getString(R.string.d4u_generate_code_title),
            priceMessage, resources.getString(R.string.disconnect_second_button), "OK",
            object: DialogButtonListener {
                override fun leftButtonPressed() {}

                override fun rightButtonPressed() {
                    getBaseView().generateCode()
                }

                override fun onCancel() {}
            })
    }

    private fun showErrorDialog(errorTitle: String, errorMessage: String) {
        val sessionActivity: SessionActivity = activity as SessionActivity
        // The listener is null, so the dialog only informs and triggers nothing when dismissed.
        DialogUtils.showOkDialog(WeakReference(sessionActivity), R.layout.item_custom_error_dialog, -1,
            errorTitle, errorMessage, "OK", null)
    }

    private fun showMapButton() {
        binding?.fullExpandedSecondaryButton?.setText(resources.getString(R.string.d4u_map_button_code))
        // The icon is set only when the drawable resolves; the text and the click that opens
        // filters are set regardless.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_05_location_vector_dark_blue_navigation, null)
        if (drawable != null) binding?.fullExpandedSecondaryButton?.setIcon(true, drawable)
        binding?.fullExpandedSecondaryButton?.setOnClickListener { getBaseView().openFilters() }
        setupTouchListener()
    }

    private fun logInterest(offerId: String) {
        // Tags the interest event with the offer id and a fixed action and point, so the events
        // can be attributed to this screen.
        EventTracker.logEvent("ccms_service",
            Pair("itemId", offerId),
            Pair("ccms_action", "INTEREST"),
            Pair("ccms_point", "WHATS_UP_EXPERIENCES_IP")
        )
    }

    private fun logItemView(experienceTitle: String, experienceId: String) {
        // Logs the view with the experience's title and id and a fixed item type.
        EventTracker.logEvent("experiences_view_item",
            Pair("item_name", experienceTitle),
            Pair("item_id", experienceId),
            Pair("item_type", "dfy")
        )
    }

    // Schedules the local notification one minute after the configured number of days.
    private fun scheduleNotification(localNotificationInfoModel: LocalNotificationInfoModel) {
        val localNotificationTag = "LOCAL_NOTIFICATION_TAG"
        val intent = Intent(activity, NotificationPublisher::class.java)
        intent.putExtra("tag", localNotificationTag)
        intent.putExtra("offerId", localNotificationInfoModel.destinationDealId)
        intent.putExtra("title", localNotificationInfoModel.title)
        intent.putExtra("message", localNotificationInfoModel.message)
        val idNettfy = 1
        // A fixed request code with FLAG_UPDATE_CURRENT means a later call matches the same
        // PendingIntent and overwrites its extras, and AlarmManager.set with an equal
        // PendingIntent replaces the earlier alarm, so only the latest reminder is kept.
        val pendingIntent = PendingIntent.getBroadcast(activity, idNettfy, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))

        // The !! throws if the fragment is not attached to a context.
        val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The delay is days in milliseconds plus one minute. For presentAfterDays = 2, that is 2 ×
        // 86,400,000 + 60,000 = 172,860,000 ms after now. RTC_WAKEUP wakes the device at that
        // wall-clock time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + localNotificationInfoModel.presentAfterDays * 24 * 60 * 60 * 1000 + 60000, pendingIntent)
    }

    /**
     * Fills the half-expanded sheet with the medium-state texts and the take-code button, then
     * lets the base class refresh the half-expanded layout.
     */
    private fun bindMediumState(experiencesModel: ExperiencesModel) {
        binding?.halfExpandedContent?.visibility = View.VISIBLE
        binding?.halfExpandedTitle?.text = experiencesModel.mediumStateTitle
        binding?.halfExpandedShortDescription?.text = experiencesModel.mediumStateDescription
        setupTakeCodeButton(binding?.halfExpandedButton)
        updateHalfExpandedState()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTakeCodeButton(buttonView : BasicDarkButtonView?){
        buttonView?.setText(resources.getString(R.string.take_code))
        buttonView?.visibility = View.VISIBLE
        buttonView?.setOnClickListener { getBaseView().showGenerateCodeMessage() }
        buttonView?.setOnTouchListener { v, event -> ExperienceUtils.animateButtonTouch(v, event) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        binding?.fullExpandedSecondaryButton?.setOnTouchListener { v, event -> ExperienceUtils.animateButtonTouch(v, event) }
        binding?.fullExpandedSecondaryButton?.visibility = View.VISIBLE
    }

    /**
     * The secondary button is hidden before the presenter checks run, so it appears only if a
     * later state (map, web view, app or store) binds it again.
     */
    private fun bindDetails(e: ExperiencesModel) {
        binding?.fullExpandedView?.visibility = View.VISIBLE
        bindDescriptions(e)
        // Detail rows are built only when both the layout and the host activity exist; otherwise
        // this step is skipped.
        binding?.fullExpandedView?.let { layout -> activity?.let { setupDetails(it, layout, e.details) } }
        setupTakeCodeButton(binding?.fullExpandedButton)
        binding?.fullExpandedSecondaryButton?.visibility = View.GONE
        presenter.checkContextualOffer()
        presenter.shareExperience()
        presenter.showDetails()
    }

    private fun bindDescriptions(experiencesModel: ExperiencesModel) {
        // Hidden first so that a null or empty description leaves the view hidden instead of
        // showing stale text.
        binding?.fullExpandedTitle?.visibility = View.GONE

        val s = experiencesModel.shortDescription
        if (!s.isNullOrEmpty()) {
            // Replaces the two-character sequence backslash-n with <br> before HTML parsing. For
            // example, "Hi\nthere" renders on two lines. LinkMovementMethod makes the links in the
            // resulting text clickable.
            binding?.fullExpandedTitle?.text = StringUtils.fromHtml(s.replace("\\n", "<br>"))
            binding?.fullExpandedTitle?.movementMethod = LinkMovementMethod.getInstance()
            binding?.fullExpandedTitle?.visibility = View.VISIBLE
        }

        // Uses the same hide-then-reveal rule as the short description.
        binding?.fullExpandedLongDescription?.visibility = View.GONE

        val details = experiencesModel.longDescription
        if (!details.isNullOrEmpty()) {
            binding?.fullExpandedLongDescription?.text = StringUtils.fromHtml(details.replace("\\n", "<br>"))
            binding?.fullExpandedLongDescription?.movementMethod = LinkMovementMethod.getInstance()
            binding?.fullExpandedLongDescription?.visibility = View.VISIBLE
        }
    }
}
