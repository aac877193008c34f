/*
 * Shows the details of one deals offer and turns each state the presenter emits into screen
 * updates or navigation. onCreate reads the offer id and contextual flag from the intent, takes
 * any sticky filters model off the EventBus (or builds an empty one) and hands them to
 * presenter.init. From then on the presenter drives render. DataState fills the header, image,
 * texts and details, then runs a downtime check whose onContinue wires the buttons and asks the
 * presenter for the remaining states. The one mapButton is reused by several states, so the last
 * button state rendered decides its text and click action.
 */
package gr.dorvovik.whatsup.activities

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import mvi.base.MviBaseActivity
import app.binding.ActivityD4uOfferDetailsBinding
import app.experiences.ExperienceState
import app.experiences.ExperiencesPresenter
import app.experiences.ExperiencesView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DealsForYouCustomButtonModel
import gr.dorvovik.whatsup.models.DealsForYouWebViewMethodModel
import gr.dorvovik.whatsup.models.ExperiencesFiltersModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.LocalNotificationInfoModel
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.dorvovik.whatsup.notifications.NotificationPublisher
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener
import listeners.ChoiceListener
import listeners.DialogButtonListener
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.DealsDeepLinkHelper
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.ContextualOffers
import app.util3.StringUtils
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.ArrayList

class DealsForYouOfferDetailsActivity : MviBaseActivity<ExperiencesPresenter>(),
    ExperiencesView {
    /**
     * Built with the activity itself and holding it only through a WeakReference; getView hands
     * this same instance to the base class.
     */
    private val presenter = ExperiencesPresenter(WeakReference(this))
    /**
     * Null until onCreate inflates the layout; every access uses safe calls, so UI updates made
     * before then are silently skipped.
     */
    private var binding: ActivityD4uOfferDetailsBinding? = null
    /**
     * Tracks what the heart icon shows. showHeader sets it from the model, and each tap on the
     * favourite button flips it before the new value is stored.
     */
    private var isFavourite = false

    override fun getView(): ExperiencesPresenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityD4uOfferDetailsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        val experienceId = intent.getStringExtra("experienceId")
        val isContextualOffer = intent.getBooleanExtra("isContextual", false)
        // removeStickyEvent returns the posted filters and also clears them, so they are consumed
        // once; it gives null when nothing was posted, hence the empty fallback below.
        var filtersModel = EventBus.getDefault().removeStickyEvent(
            ExperiencesFiltersModel::class.java
        )
        if (filtersModel == null) {
            filtersModel = ExperiencesFiltersModel()
        }

        // experienceId is null when the intent has no such extra; it is passed on as is.
        presenter.init(experienceId, isContextualOffer, filtersModel)
    }

    /**
     * A chain of type checks with one branch per state; any state not listed here is ignored.
     */
    override fun render(state: ExperienceState) {
        if (state is ExperienceState.EmptyState) {
            finish()
        } else if (state is ExperienceState.DataState) {
            showExperience(state.experiencesModel)
            // Runs after every DataState, and the close and code buttons are only wired once the
            // downtime check calls onContinue.
            checkDowntimeAvailability()
        } else if (state is ExperienceState.ShowLoaderState) {
            setProgressVisible(state.shouldShow)
        } else if (state is ExperienceState.SendCcmsEventsState) {
            trackCcmsInterest(state.offerId)
        } else if (state is ExperienceState.SendExperienceEventsState) {
            trackViewItem(state.experienceTitle, state.experienceId)
        } else if (state is ExperienceState.OpenCodeDialogState) {
            showPriceDialog(state.priceMessage)
        } else if (state is ExperienceState.RedirectToCodesState) {
            showCodeGenerationFlow(state.experiencesModel)
        } else if (state is ExperienceState.GenerateCodeErrorState) {
            showErrorDialog(state.errorTitle, state.errorMessage)
        } else if (state is ExperienceState.CancelledState) {
            // CancelledState only hides the action button, while DismissedState turns it back into
            // the map button.
            binding?.mapButton?.visibility = View.GONE
        } else if (state is ExperienceState.DismissedState) {
            showMapButton()
        } else if (state is ExperienceState.SetWebViewRedirectionLayoutState) {
            showWebViewButton(state.webViewMethodModel)
        } else if (state is ExperienceState.SetDeepLinkSchemeLayoutState) {
            showOpenAppButton(state.customButtonModel)
        } else if (state is ExperienceState.ShowCouponCodeListBottomSheet) {
            showCodeChooser(state.codesList)
        } else if (state is ExperienceState.SetDynamicLinkLayoutState) {
            showOpenButton(state.customButtonModel)
        } else if (state is ExperienceState.SetPlayStoreLayoutState) {
            showDownloadButton(state.customButtonModel)
        } else if (state is ExperienceState.RedirectToMapState) {
            openMap(state.partnerId, state.experienceId, state.filtersModel)
        } else if (state is ExperienceState.RedirectToWebViewState) {
            openWebView(state.title, state.url, state.experienceId)
        } else if (state is ExperienceState.RedirectToExternalBrowserState) {
            openUrl(state.url)
        } else if (state is ExperienceState.RedirectToExternalAppState) {
            startActivitySafely(state.intent)
        } else if (state is ExperienceState.RedirectToDynamicLinkState) {
            openUrlInBrowser(state.dynamicLinkUrl)
        } else if (state is ExperienceState.RedirectToPlayStoreState) {
            openPlayStore(state.playStoreUrl, state.title, state.experienceId)
        }
    }

    /**
     * onCloseView leaves the screen through onBackPressed. onContinue first attaches the close and
     * code-button listeners, then asks the presenter for the contextual-offer, share and details
     * steps, whose resulting states arrive back through render.
     */
    private fun checkDowntimeAvailability() {
        val downtimeLib = DowntimeLib()
        downtimeLib.checkAvailability(
            WeakReference(this),
            DownTimeFlowEnum.DEALS.flow,
            object : DowntimeModalListener {
                override fun onCloseView() {
                    onBackPressed()
                }

                override fun onContinue() {
                    setupRootClickListener()
                    setupTakeCodeButton()
                    presenter.checkContextualOffer()
                    presenter.shareExperience()
                    presenter.showDetails()
                }
            })
    }

    private fun setupRootClickListener() {
        // Closing goes through the presenter rather than calling finish here.
        binding?.closeButtonWrapper?.setOnClickListener { presenter.showEmpty() }
    }

    private fun loadBigImage(bigImagePath: String?) {
        ImageHelper.loadImageOrPlaceholder(bigImagePath, binding?.imageLayout)
    }

    /**
     * This and the next two setters share mapButton and differ only in the title field and
     * presenter call; with a null title the button keeps its earlier state, which after
     * showExperience is hidden.
     */
    private fun showOpenAppButton(customButtonModel: DealsForYouCustomButtonModel) {
        val title = customButtonModel.mobileApp?.buttonTitleOpen
        if (title != null) {
            binding?.mapButton?.setText(title)
            binding?.mapButton?.setOnClickListener { v: View? -> presenter.prepareCoupon() }
            showActionButton()
        }
    }

    private fun showDownloadButton(customButtonModel: DealsForYouCustomButtonModel) {
        val title = customButtonModel.mobileApp?.buttonTitleDownload
        if (title != null) {
            binding?.mapButton?.setText(title)
            binding?.mapButton?.setOnClickListener { v: View? -> presenter.openStoreLink() }
            showActionButton()
        }
    }

    private fun showOpenButton(customButtonModel: DealsForYouCustomButtonModel) {
        val title = customButtonModel.mobileApp?.buttonTitleOpen
        if (title != null) {
            binding?.mapButton?.setText(title)
            binding?.mapButton?.setOnClickListener { v: View? -> presenter.openDynamicLink() }
            showActionButton()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTakeCodeButton() {
        val takeCode = resources.getString(R.string.take_code)
        binding?.codeButton?.setText(takeCode)
        // A tap does not generate a code directly; it asks the presenter for the price message,
        // which comes back as OpenCodeDialogState.
        binding?.codeButton?.setOnClickListener { v: View? -> presenter.showGenerateCodeMessage() }
        binding?.codeButton?.setOnTouchListener(View.OnTouchListener { view: View, event: MotionEvent ->
            return@OnTouchListener ExperienceUtils.animateButtonTouch(view, event)
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showMapButton() {
        val mapCode = resources.getString(R.string.d4u_map_button_code)
        binding?.mapButton?.setText(mapCode)
        // The icon is applied only when the drawable resolves; otherwise the button shows text
        // alone.
        val drawable = ResourcesCompat.getDrawable(
            resources, R.drawable.d4u_map_icon, null
        )
        if (drawable != null) {
            binding?.mapButton?.setIcon(true, drawable)
        }
        binding?.mapButton?.setOnClickListener { v: View? -> presenter.openFilters() }
        showActionButton()
    }

    /**
     * Acts only for a non-empty URL that is not marked for the external browser. The button needs
     * a title, but presenter.openWebView is called either way; with a URL, the external flag false
     * and a null title, no button appears yet openWebView still runs.
     */
    private fun showWebViewButton(webViewMethodModel: DealsForYouWebViewMethodModel) {
        val url = webViewMethodModel.url
        if (!url.isNullOrEmpty() && !webViewMethodModel.isOpenExternalBrowser) {
            val title = webViewMethodModel.codeButtonTitle
            if (title != null) {
                binding?.mapButton?.setText(title)
                binding?.mapButton?.setOnClickListener { v: View? -> presenter.openWebViewWithTitle() }
                showActionButton()
            }

            presenter.openWebView()
        }
    }

    private fun showDetails(details: String?) {
        if (details != null) {
            // The extra-terms string is appended after the offer details, and the combined text
            // goes to bindExpandableDetails; null details skip both.
            val newDetails = details + resources.getString(R.string.details_extra_terms)
            bindExpandableDetails(this, newDetails)
        }
    }

    private fun showDescriptions(
        shortDescription: String?,
        longDescription: String?,
        daysText: String?
    ) {
        if (!shortDescription.isNullOrEmpty()) {
            // Newlines become <br> so the line breaks survive HTML parsing, and LinkMovementMethod
            // below makes the parsed links tappable.
            val shortDescriptionConverted = shortDescription.replace("\n", "<br>")
            binding?.shortDescriptionText?.text =
                StringUtils.fromHtmlWithLinks(shortDescriptionConverted)
            binding?.shortDescriptionText?.movementMethod =
                LinkMovementMethod.getInstance()
        }
        if (!longDescription.isNullOrEmpty()) {
            val longDescriptionConverted = longDescription.replace("\n", "<br>")
            binding?.longDescriptionText?.text =
                StringUtils.fromHtmlWithLinks(longDescriptionConverted)
            binding?.longDescriptionText?.movementMethod =
                LinkMovementMethod.getInstance()
        }

        // Hidden first, so a render whose day text is null or empty clears the duration row shown
        // by an earlier one.
        binding?.durationLayout?.visibility = View.GONE
        if (!daysText.isNullOrEmpty()) {
            binding?.durationText?.text = daysText
            binding?.durationLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing here runs when the title is null, including the favourite write at the end.
     */
    private fun showHeader(title: String?, isFavourite: Boolean, experienceId: Int) {
        if (title != null) {
            binding?.packageTitle?.text = title
            binding?.favoriteIcon?.setImageResource(R.drawable.hearth_back)
            if (isFavourite) {
                this.isFavourite = true
                binding?.favoriteIcon?.setImageResource(R.drawable.heart)
            } else {
                this.isFavourite = false
                binding?.favoriteIcon?.setImageResource(R.drawable.hearth_back)
            }
            binding?.favoriteButton?.visibility = View.VISIBLE

            // The listener toggles the field, not the isFavourite parameter, so repeated taps keep
            // alternating from the current icon state.
            binding?.favoriteButton?.setOnClickListener {
                if (this.isFavourite) {
                    this.isFavourite = false
                    binding?.favoriteIcon?.setImageResource(R.drawable.hearth_back)
                } else {
                    this.isFavourite = true
                    binding?.favoriteIcon?.setImageResource(R.drawable.heart)
                }
                DealsDeepLinkHelper.setExperienceFavorite(experienceId, this.isFavourite, this)
            }
            // This runs once per render with the value passed in. Taps on the favourite button
            // change the icon and this.isFavourite, and store the new value.
            DealsDeepLinkHelper.setExperienceFavorite(experienceId, isFavourite, this)
        }
    }

    /**
     * The header, image, texts and details come from the model; the action button is hidden at the
     * end, so only a later button state makes it visible.
     */
    private fun showExperience(experienceModel: ExperiencesModel) {
        showHeader(
            experienceModel.title, experienceModel.isFavorite(), experienceModel.id
        )

        loadBigImage(experienceModel.bigImagePath)

        showDescriptions(
            experienceModel.shortDescription,
            experienceModel.longDescription,
            experienceModel.dayText
        )

        showDetails(experienceModel.details)

        binding?.mapButton?.visibility = View.GONE
    }

    private fun showPriceDialog(priceMessage: String?) {
        // The right button confirms and asks the presenter to generate the code; the left button
        // and cancelling do nothing.
        DialogUtils.showTwoButtonDialog(
            WeakReference(this),
            -2,
            resources.getString(R.string.d4u_generate_code_title),
            priceMessage,
            resources.getString(R.string.disconnect_second_button),
            resources.getString(R.string.ok),
            object : DialogButtonListener {
                override fun rightButtonPressed() {
                    presenter.generateCode()
                }

                override fun leftButtonPressed() {}

                override fun onCancel() {}
            })
    }

    /**
     * When the model carries notification info, the reminder is scheduled before the codes screen
     * opens.
     */
    private fun showCodeGenerationFlow(experienceModel: ExperiencesModel) {
        val localNotificationInfoModel = experienceModel.localNotificationInfo
        if (localNotificationInfoModel != null) {
            scheduleLocalNotification(localNotificationInfoModel)
        }

        openCodes(experienceModel)
    }

    /**
     * The given filters model is changed in place: its partner selection becomes a one-item list
     * holding partnerId.
     */
    private fun openMap(partnerId: Int, experienceId: Int, filtersModel: ExperiencesFiltersModel) {
        val partnerIds = ArrayList<Int>()
        partnerIds.add(partnerId)
        filtersModel.partnersSelected = partnerIds

        // The map intent carries no extras. The filter model and the experience id, as a string,
        // go to the EventBus before the map opens.
        EventBus.getDefault().postSticky(filtersModel)
        val routeDestinationId = experienceId.toString()
        EventBus.getDefault().postSticky(routeDestinationId)
        val mapIntent = Intent(
            this, DealsForYouMapActivity::class.java
        )
        startActivity(mapIntent)
    }

    private fun openWebView(title: String?, url: String?, experienceId: Int) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("Title", title)
        intent.putExtra("URL", url)
        EventTracker.logEvent(
            "dfy_custom_button_tapped",
            Pair("item_name", title),
            Pair("item_id", experienceId.toString())
        )
        // Request code 1 marks this launch for a later activity result.
        startActivityForResult(intent, 1)
    }

    /**
     * The codes screen opens in single-code mode for this offer id, and the analytics events are
     * logged after the launch.
     */
    private fun openCodes(experienceModel: ExperiencesModel) {
        val intent = Intent(this, DealsForYouCodesActivity::class.java)
        intent.putExtra("VIEW_ONE_CODE_MODE_TAG", true)
        intent.putExtra("offerId", experienceModel.id)
        startActivity(intent)
        // Log event
        EventTracker.logEvent("dfy_generate_code")
        val appSettings = AppSettings.getInstance()
        var priceValue = 0.2
        // The stored price is used only when it is not 0f; otherwise 0.2 is logged. A stored 1.5f
        // logs 1.5, while 0.3f widens to about 0.30000001 as a double.
        if (appSettings.dfyCodePrice != 0f) priceValue = appSettings.dfyCodePrice.toDouble()
        AnalyticsEvents.logDfyActivation(
            experienceModel.title,
            experienceModel.categoryId, priceValue
        )
    }

    /**
     * A failure to start the activity is printed and the screen stays as it is.
     */
    private fun openUrlInBrowser(dynamicUrl: String?) {
        val browserIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse(dynamicUrl)
        )
        try {
            startActivity(browserIntent)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * A null intent is ignored; launch errors, such as no app handling the intent, are printed
     * rather than thrown.
     */
    private fun startActivitySafely(intent: Intent?) {
        if (intent == null) return
        try {
            startActivity(intent)
        } catch (e: Exception) {
            println(e)
        }
    }

    private fun openUrl(url: String?) {
        try {
            val browserIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(url)
            )
            startActivity(browserIntent)
        } catch (e: Exception) {
            println(e)
        }
    }

    private fun openPlayStore(playStoreUrl: String?, title: String?, experienceId: Int) {
        try {
            // NEW_TASK opens the store view in its own task, and the tap event is logged before
            // the launch, so it is recorded even when startActivity throws.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(Uri.parse(playStoreUrl))
            EventTracker.logEvent(
                "dfy_custom_button_tapped",
                Pair("item_name", title),
                Pair("item_id", experienceId.toString())
            )
            startActivity(intent)
        } catch (e: Exception) {
            println(e)
        }
    }

    private fun trackCcmsInterest(offerCode: String) {
        // Interest is sent only when an offer matches the code at this point; the ccms analytics
        // event is logged whether or not one was found.
        ContextualOffers.findOfferByCode(offerCode, "WHATS_UP_EXPERIENCES_IP")?.let { ContextualOffers.sendInterest(it, "WHATS_UP_EXPERIENCES_IP") }
        EventTracker.logEvent(
            "ccms_service",
            Pair("itemId", offerCode),
            Pair("ccms_action", "INTEREST"),
            Pair("ccms_point", "WHATS_UP_EXPERIENCES_IP")
        )
    }

    /**
     * Logs a view of the offer, tagged with item type dfy.
     */
    private fun trackViewItem(title: String?, id: String?) {
        EventTracker.logEvent(
            "experiences_view_item",
            Pair("item_name", title),
            Pair("item_id", id),
            Pair("item_type", "dfy")
        )
    }

    private fun scheduleLocalNotification(localNotificationInfoModel: LocalNotificationInfoModel) {
        val notificationIntent = Intent(this, NotificationPublisher::class.java)
        notificationIntent.putExtra("tag", "LOCAL_NOTIFICATION_TAG")
        notificationIntent.putExtra("offerId", localNotificationInfoModel.destinationDealId)
        notificationIntent.putExtra("title", localNotificationInfoModel.title)
        notificationIntent.putExtra("message", localNotificationInfoModel.message)
        val notificationID = 1
        // The request code is fixed at 1 and the intent targets the same receiver, so with
        // FLAG_UPDATE_CURRENT a later schedule reuses this PendingIntent with the new extras and
        // replaces the earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(this, notificationID, notificationIntent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Milliseconds until the reminder: whole days plus one minute. For presentAfterDays = 2
        // this is 2 × 86,400,000 + 60,000 = 172,860,000 ms.
        val time = localNotificationInfoModel.presentAfterDays * 24 * 60 * 60 * 1000 + 1000 * 60

        // Kotlin's indexed set calls AlarmManager.set; RTC_WAKEUP counts in wall-clock time and
        // wakes the device when the alarm fires.
        alarmManager[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time] = pendingIntent
    }

    /**
     * The chosen code goes to presenter.showCoupon; cancelling the sheet leaves the screen
     * unchanged.
     */
    private fun showCodeChooser(codesList: ArrayList<String>) {
        ExperienceUtils.showListBottomSheet(
            WeakReference(this),
            codesList,
            getString(R.string.d4u_choose_code),
            object : ChoiceListener {
                override fun onValueChosen(couponCode: String) {
                    presenter.showCoupon(couponCode)
                }

                override fun onCancel() {
                }
            })
    }

    private fun showErrorDialog(title: String?, errorMessage: String?) {
        // Shown with the custom error layout, one OK button and no listener, so dismissing it
        // triggers nothing further.
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1, title, errorMessage,
            resources.getString(R.string.ok),
            null
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showActionButton() {
        binding?.mapButton?.setOnTouchListener(View.OnTouchListener { view: View, event: MotionEvent ->
            return@OnTouchListener ExperienceUtils.animateButtonTouch(view, event)
        })
        binding?.mapButton?.visibility = View.VISIBLE
    }

    companion object
}
