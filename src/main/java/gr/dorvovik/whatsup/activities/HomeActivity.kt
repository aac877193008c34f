/*
 * Hosts the main screen: a three-page pager with the store, home and experiences tabs, a bottom
 * navigation bar kept in step with it, and bottom sheets shown one at a time. onCreate builds the
 * view and may put the What's New screen over it. It then creates the tab fragments, registers for
 * EventBus refresh events, routes any notification, widget or deep-link extras, and starts
 * location updates. Bottom sheets go through checkAndShowPrompts, which picks a surprise reward or
 * falls to showNextBottomSheet's order: BAF invitation, contextual offer, configured prompt, then
 * in-app rating. The flags whatsNewShown and suppressPrompts hold back both prompts and
 * notification routing, so dismissing What's New runs both again, and clicks and results of
 * launched screens come back through listener methods and onActivityResult by request code.
 */
package gr.dorvovik.whatsup.activities

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.adapters.MainPagerAdapter
import gr.dorvovik.whatsup.fragments.HomeMainFragment
import gr.dorvovik.whatsup.fragments.OnBoardingFragment
import gr.dorvovik.whatsup.fragments.VaultFragment
import gr.dorvovik.whatsup.fragments.WhatsNewFragment
import gr.dorvovik.whatsup.models.BafInvitationBottomSheetModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.configurationmodels.BottomSheetPromptModel
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenActivity
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import gr.dorvovik.whatsup.services.domainmodels.GetContactsResponse
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.jvm.internal.Ref
import app.api.ApiCalls
import app.api.ResponseCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.binding.HomeActivityBinding
import app.events.PackageActivatedEvent
import app.events.RefreshHomeEvent
import events.ContactsSyncedEvent
import events.RechargeSuccessEvent
import experiences.main.ExperiencesMainFragment
import app.geolocation.LocationUpdateManager
import app.bundles.DeepLinkHelper
import app.bundles.StorePackageRepository
import app.bundles.UserInfoStore
import app.bundles.endChat
import app.bundles.isValidValue
import listeners.ActivationListener
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import app.state.AppSettings
import app.sheets.ResultState
import app.sheets.SurpriseStatusSheet
import store.main.StoreMainFragment
import app.util3.AnalyticsTracker
import app.util3.AppUtils
import utils.BafDateChecker
import app.util3.BigDataSyncTask
import app.util3.ContextualOffers
import app.util3.DateUtils
import app.util3.EventTracker
import app.util3.GeofenceHelper
import app.util3.HomepageRewardsBanner
import app.util3.LocalStoreHelper
import app.util3.PrefsHelper
import app.util3.BannerLoader
import app.util3.StringUtils
import app.util3.ThirdPartyKeyboardWarning
import org.joda.time.DateTime

/**
 * Acts as the listener of its own bottom sheets, which it registers through setListener(this), of
 * the location updates it requests in startLocationUpdates, and of the home fragment's app-guide
 * callback.
 */
class HomeActivity : SessionActivity(), ActivationListener, LocationListener,
        HomeMainFragment.AppGuideListener {

    /**
     * The three tab fragments are lateinit and created in setupMainFragments, so methods that
     * touch them, such as refreshHomeData or handleInAppRedirection, must not run before onCreate
     * reaches that call.
     */
    private lateinit var homeMainFragment: HomeMainFragment
    private lateinit var storeMainFragment: StoreMainFragment
    private lateinit var experiencesMainFragment: ExperiencesMainFragment
    /**
     * A fresh instance is created each time showWhatsNewFragment runs, and it shares
     * fragment_container with the onboarding fragment.
     */
    private lateinit var whatsNewFragment: WhatsNewFragment
    private lateinit var onBoardingFragment: OnBoardingFragment
    /**
     * Null until showVaultFragment first adds it; showVault and hideVault do nothing while it is
     * null.
     */
    private var vaultFragment: VaultFragment? = null
    private var rewardBottomSheet: SurpriseStatusSheet? = null
    private var bafInvitationBottomSheet: SurpriseStatusSheet? = null
    /**
     * Nullable: only true counts as showing, so null and false both let prompts and notification
     * routing through.
     */
    private var whatsNewShown: Boolean? = null
    /**
     * When true, checkAndShowPrompts, showNextBottomSheet, handleNotificationIntent and
     * canShowPrompts all treat prompts as blocked.
     */
    private var suppressPrompts: Boolean = false
    /**
     * Set by markBafPending and cleared once the BAF invitation sheet is shown, so each pending
     * mark leads to at most one invitation.
     */
    private var bafPending: Boolean = false
    /**
     * True while the contact request from syncContacts runs and cleared on success or error; other
     * code reads and writes it through isContactsSyncing and setContactsSyncing.
     */
    private var contactsSyncing: Boolean = false
    /**
     * Holds whichever prompt sheet was shown last, the configured one or the contextual offer one;
     * onActionClick dismisses through it.
     */
    private var promptBottomSheet: SurpriseStatusSheet? = null
    /**
     * The configured prompt picked in showNextBottomSheet; its package id or URL decides the click
     * action, and its id is what onDismiss logs, empty if none was picked.
     */
    private var bottomSheetPrompt: BottomSheetPromptModel? = null
    /**
     * True means the next prompt dismissal is logged as a close; onActionClick sets it
     * false before dismissing.
     */
    private var closeOnDismiss: Boolean = true
    /**
     * Set by onAppGuideSelected; while true, dismissing What's New only hides its container and
     * neither marks it seen nor resumes notifications and prompts.
     */
    private var fromAppGuide: Boolean = false
    /**
     * The first offer for the bottom-sheet interaction point; it feeds the contextual sheet's
     * texts and the package opened from its button, and is cleared when that flow returns under
     * request code 9.
     */
    private var contextualOffer: ContextualOfferModel? = null
    /**
     * Inflated in onCreate; every view access goes through safe calls, so view updates made before
     * then simply do nothing.
     */
    private var binding: HomeActivityBinding? = null

    /** Show prompt bottom sheet. */
    private fun showPromptDialog() {
        // Only the title, description and button text come from the prompt, each null turned into
        // an empty string; the other text slots are fixed strings or empty.
        promptBottomSheet = SurpriseStatusSheet.create(
                bottomSheetPrompt?.title.orEmpty(),
                "",
                bottomSheetPrompt?.description.orEmpty(),
                getString(R.string.dialog_fail_title_text),
                "",
                "",
                bottomSheetPrompt?.buttonText.orEmpty(),
                successButton = getString(R.string.dialog_success_button),
                state = ResultState.PROMPT
        )
        promptBottomSheet?.setImageUrl(bottomSheetPrompt?.imagePath.orEmpty())
        if (!isFinishing) {
            promptBottomSheet?.show(supportFragmentManager, "PROMPT_DIALOG")
            // The appearance count grows only when the sheet is actually shown and the prompt
            // carries an id.
            bottomSheetPrompt?.id?.let { LocalStoreHelper.incrementPromptAppearances(this, it) }
        }
        // The listener is attached after show; button clicks and dismissal come back to
        // onActionClick and onDismiss in this class.
        promptBottomSheet?.setListener(this)
    }

    private fun showRewardBottomSheet() {
        // checkAndShowPrompts only calls this after finding a non-null reward; the reward is read
        // again here for its texts.
        val reward = LocalStoreHelper.getSurpriseReward(this)

        rewardBottomSheet = SurpriseStatusSheet.create(
                reward?.bottomSheetTitle.orEmpty(),
                getString(R.string.reload_it_bottom_sheet_subtitle),
                "",
                getString(R.string.dialog_fail_title_text),
                getString(
                        R.string.reward_bottom_sheet_fail_description),
                reward?.bottomSheetText.orEmpty(),
                getString(R.string.reload_it_bottom_sheet_confirm),
                successButton = reward?.bottomSheetButton.orEmpty(),
                state = ResultState.SURPRISE_REWARD
        )
        // Nothing is shown while the activity is finishing, but the listener below is attached
        // either way.
        if (!isFinishing) {
            rewardBottomSheet?.show(supportFragmentManager, "REWARD_BOTTOM_SHEET_DIALOG")
        }
        rewardBottomSheet?.setListener(this)
    }

    companion object {
        /**
         * Request code for an experiences screen started for result; an OK result under it
         * switches to the experiences tab in onActivityResult.
         */
        const val REQUEST_EXPERIENCES = 8
    }

    /**
     * Only the first true flag is applied, checked in store, home, experiences order, and with all
     * three false nothing changes. The store icon is bold in both the store and experiences states
     * and plain only on home, which has no indicator of its own.
     */
    private fun updateBottomNavigation(storeSelected: Boolean, homeSelected: Boolean, expSelected: Boolean) {
        val nav = binding?.homeNavBar

        if (storeSelected) {
            nav?.storeIcon?.setImageDrawable(resources.getDrawable(R.drawable.nav_shopping_bold))
            nav?.experiencesIndicator?.visibility = View.GONE
            nav?.storeIndicator?.visibility = View.VISIBLE
            nav?.storeLabel?.setTextColor(resources.getColor(R.color.dorvovikYellow))
            nav?.experiencesLabel?.setTextColor(resources.getColor(R.color.dorvovikWhite))
        } else if (homeSelected) {
            nav?.storeIcon?.setImageDrawable(resources.getDrawable(R.drawable.nav_shopping))
            nav?.experiencesIndicator?.visibility = View.GONE
            nav?.storeIndicator?.visibility = View.GONE
            nav?.storeLabel?.setTextColor(resources.getColor(R.color.dorvovikWhite))
            nav?.experiencesLabel?.setTextColor(resources.getColor(R.color.dorvovikWhite))
        } else if (expSelected) {
            nav?.storeIcon?.setImageDrawable(resources.getDrawable(R.drawable.nav_shopping_bold))
            nav?.experiencesIndicator?.visibility = View.VISIBLE
            nav?.storeIndicator?.visibility = View.GONE
            nav?.storeLabel?.setTextColor(resources.getColor(R.color.dorvovikWhite))
            nav?.experiencesLabel?.setTextColor(resources.getColor(R.color.dorvovikYellow))
        }
    }

    /**
     * Puts What's New over the tabs in fragment_container; onWhatsNewDismissed hides the container
     * again.
     */
    private fun showWhatsNewFragment() {
        whatsNewFragment = WhatsNewFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, whatsNewFragment)
                .commit()
        binding?.fragmentContainer?.visibility = View.VISIBLE
    }

    /**
     * Returns false without checking when checkForBaf is false. A disabled BAF or a missing end
     * date also returns false and stamps the seen date; otherwise the end date alone decides.
     */
    private fun isBafInvitationActive(checkForBaf: Boolean): Boolean {
        if (!checkForBaf) return false
        if (!AppSettings.getInstance().isBafEnabled() || AppSettings.getInstance().bafEndDate == null) {
            markBafSeen()
            return false
        }
        val bafEndDate = AppSettings.getInstance().bafEndDate
        return BafDateChecker.isBafActive(bafEndDate)
    }

    /**
     * onBackPressed calls this when the vault is visible on the home tab; it has no effect before
     * showVaultFragment has created the fragment.
     */
    private fun hideVault() {
        if (vaultFragment != null) {
            AnalyticsTracker.hideVaultViews(binding?.vaultContainer, binding?.vaultFragment, binding?.vaultTransparentBackground)
        }
    }

    /**
     * Shows at most one sheet per call, in priority order: BAF invitation, contextual offer (only
     * when checkContextual is true), the first showable configured prompt, then the in-app rating
     * request. Each branch returns as soon as its sheet is shown, so a lower branch runs only when
     * every higher one had nothing to show.
     */
    private fun showNextBottomSheet(checkContextual: Boolean) {
        if (whatsNewShown == true || suppressPrompts) {
            return
        }
        if (isBafInvitationActive(bafPending)) {
            val bafModel = LocalStoreHelper.getBafInvitation(this)
            if (bafModel != null) {
                // Stores the time the invitation was seen under the same key that markBafSeen
                // uses.
                PrefsHelper.putLong(DateTime.now().millis, "userSeenBafBottomSheetDate", "userSeenBafBottomSheetDate")
                showBafInvitation(bafModel)
                // Cleared so that later calls in this run do not offer the invitation again until
                // markBafPending is called.
                bafPending = false
                return
            }
        }

        if (checkContextual) {
            // Only the first offer for the interaction point is used; an empty list gives null and
            // falls through to the configured prompts.
            contextualOffer = ContextualOffers.getOffersForPoint(
                    "WHATS_UP_BOTTOMSHEET_IP").getOrNull(0)
            if (contextualOffer != null) {
                showContextualPrompt()
                return
            }
        }

        // A null prompt list, or a list with no showable prompt, falls through to the in-app
        // rating check.
        val prompts = LocalStoreHelper.getBottomSheetPrompts(this)
        if (prompts != null) {
            bottomSheetPrompt = AppUtils.findFirstShowablePrompt(prompts)
            if (bottomSheetPrompt != null) {
                showPromptDialog()
                return
            }
        }

        showInAppRatingIfNeeded()
    }

    /**
     * Builds a package model marked contextual with the offer code as its id, and reports interest
     * for the same interaction point. It then opens the banner with 9, the request code
     * onActivityResult answers by clearing the offer and moving to the next sheet. With no offer
     * stored it does nothing.
     */
    private fun openContextualOffer() {
        contextualOffer?.let { offer ->
            val modelToSend = StorePackageModel()
            modelToSend.contextualPackage = true
            modelToSend.packageId = offer.offerCode.orEmpty()

            ContextualOffers.sendInterest(
                    offer,
                    "WHATS_UP_BOTTOMSHEET_IP"
            )

            BannerLoader.openPackageBanner(
                    this,
                    modelToSend,
                    "WHATS_UP_BOTTOMSHEET_IP",
                    9)
        }
    }

    /**
     * Wraps the URL in a VIEW intent aimed at SplashScreenActivity and hands it to DeepLinkHelper
     * with no separate URI.
     */
    private fun openDeepLink(url: String?) {
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        DeepLinkHelper(WeakReference(this), intent, null, "deepLink",
                false)
    }

    /**
     * Rewrites this activity's own intent action to VIEW. It then passes the deepLink extra as a
     * URI when that extra is non-empty, and null otherwise.
     */
    private fun handleDeepLinkIntent() {
        intent.action = Intent.ACTION_VIEW
        val deepLinkUrl = intent.getStringExtra("deepLink")
        if (StringUtils.isNotEmpty(deepLinkUrl)) {
            DeepLinkHelper(WeakReference(this), intent, Uri.parse(deepLinkUrl), "deepLink", false)
        } else {
            DeepLinkHelper(WeakReference(this), intent, null, "deepLink", false)
        }
    }

    /**
     * Does nothing for an empty id or an id with no stored model. Events and game contests open
     * the details screen by contest id. Event groups travel as a sticky EventBus event instead of
     * an extra. Every other type opens the offer details screen by experience id.
     */
    private fun openExperienceById(id: String?) {
        if (StringUtils.isNotEmpty(id)) {
            val experience = ExperiencesModel.getModelById(id)
            if (experience != null) {
                if (ExperienceTypeEnum.EVENT.Compare(experience.type) || ExperienceTypeEnum.GAMECONTEST.Compare(experience.type)) {
                    val intent = Intent(this, ExperienceDetailsActivity::class.java)
                    intent.putExtra("contestId", experience.contestId.toString())
                    startActivity(intent)
                } else if (ExperienceTypeEnum.EVENTGROUP.Compare(experience.type)) {
                    val intent = Intent(this, ExperiencesGroupActivity::class.java)
                    EventBus.getDefault().postSticky(experience)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, DealsForYouOfferDetailsActivity::class.java)
                    intent.putExtra("experienceId", experience.id.toString())
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Starts the rating flow at most once per call: the language flag is checked before the geo
     * flag, and only the flag that fired is cleared, so a second pending flag waits for a later
     * call.
     */
    private fun showInAppRatingIfNeeded() {
        if (PrefsHelper.getBoolean("mustShowInAppRatingForLanguage", "mustShowInAppRatingForLanguage", false)) {
            AppUtils.showHappyPathFeedback(WeakReference(this))
            PrefsHelper.putBoolean(false, "mustShowInAppRatingForLanguage", "mustShowInAppRatingForLanguage")
        } else if (PrefsHelper.getBoolean("mustShowInAppRatingForGeo", "mustShowInAppRatingForGeo", false)) {
            AppUtils.showHappyPathFeedback(WeakReference(this))
            PrefsHelper.putBoolean(false, "mustShowInAppRatingForGeo", "mustShowInAppRatingForGeo")
        }
    }

    /**
     * The top-up flag is reset first so a true value from an earlier intent is not kept. Store and
     * experiences switches wait 1500 ms behind a progress indicator, which the experiences page
     * hides again in onPageSelected. An unknown or missing extra does nothing.
     */
    private fun handleInAppRedirection() {
        homeMainFragment.setTopUpRedirection(false)
        when (intent.getStringExtra("inAppRedirection")) {
            "store" -> {
                setProgressVisible(true)
                Handler().postDelayed({ openStoreTab() }, 1500L)
            }
            "experiences" -> {
                setProgressVisible(true)
                Handler().postDelayed({ openExperiencesTab() }, 1500L)
            }
            "topUp" -> homeMainFragment.setTopUpRedirection(true)
        }
    }

    /**
     * Does nothing while What's New is up or prompts are suppressed; onWhatsNewDismissed calls it
     * again afterwards. Tags are tested in order and only the first match acts; with no match, a
     * WIDGET_TAG extra is handled, or else the intent is treated as a deep link.
     */
    private fun handleNotificationIntent() {
        val bundle = intent?.extras

        if (intent != null && intent.extras != null && whatsNewShown != true && !suppressPrompts) {
            val notificationTag = bundle?.getString("NOTIFICATION_TAG")
            val browserNotificationTag = bundle?.getString("EXTERNAL_BROWSER_NOTIFICATION_TAG")
            val deeplinkNotificationTag = bundle?.getString("DEEPLINK_NOTIFICATION_TAG")
            val callingTunesTag = bundle?.getString("CALLING_TUNES_NOTIFICATION_TAG")

            when {
                StringUtils.equalsSafe(notificationTag, "NOTIFICATION_TAG") -> {
                    val promoTitle = bundle?.getString("Notification Title")
                    EventTracker.logEvent("push_notification_tapped",
                            Pair("item_name", promoTitle),
                            Pair("item_type", "promo"))
                    openNotifications()
                }
                StringUtils.equalsSafe(browserNotificationTag, "EXTERNAL_BROWSER_NOTIFICATION_TAG") -> {
                    val promoTitle = bundle?.getString("Notification Title")
                    val url = bundle?.getString("url")
                    EventTracker.logEvent("push_notification_tapped",
                            Pair("item_name", promoTitle),
                            Pair("item_type", "webLink"))
                    openExternalUrl(url)
                }
                StringUtils.equalsSafe(deeplinkNotificationTag, "DEEPLINK_NOTIFICATION_TAG") -> {
                    val promoTitle = bundle?.getString("Notification Title")
                    val url = bundle?.getString("url")
                    EventTracker.logEvent("push_notification_tapped",
                            Pair("item_name", promoTitle),
                            Pair("item_type", "deepLink"))
                    openDeepLink(url)
                }
                StringUtils.equalsSafe(callingTunesTag, "CALLING_TUNES_NOTIFICATION_TAG") -> {
                    val promoTitle = bundle?.getString("Notification Title")
                    EventTracker.logEvent("push_notification_tapped",
                            Pair("item_name", promoTitle),
                            Pair("item_type", "promo"))
                    // The calling-tunes notification starts a contact submission instead of
                    // opening a screen.
                    submitContacts()
                }
                StringUtils.equalsSafe(bundle?.getString("tag"), "LOCAL_NOTIFICATION_TAG") -> {
                    // Bundle.getInt returns 0 for a missing offerId, so the lookup then runs with
                    // the id "0".
                    openExperienceById(bundle?.getInt("offerId").toString())
                }
                StringUtils.equalsSafe(bundle?.getString("tag"), "UNI_NOTIFICATION_TAG") -> {
                    handleUniversityNotification()
                }
                StringUtils.equalsSafe(bundle?.getString("tag"), "OPEN_PACKAGE_NOTIFICATION_TAG") -> {
                    openPackageFromNotification(bundle?.getString("packageID"))
                }
                else -> {
                    val tag = bundle?.getString("WIDGET_TAG")
                    if (StringUtils.isNotEmpty(tag)) {
                        handleWidgetTag(tag)
                    } else {
                        handleDeepLinkIntent()
                    }
                }
            }
        }
    }

    /**
     * A null or unknown package id does nothing; the analytics event carries the raw id.
     */
    private fun openPackageFromNotification(packageId: String?) {
        val pack = packageId?.let { StorePackageRepository.findById(it) }
        if (pack != null) {
            val props = PackageRedirectionProps(
                    isContextual = pack.contextualPackage,
                    resultCode = 0,
                    origin = "notification"
            )
            PackageRedirectionHelper.determineRedirection(
                    this, props, pack.packageId.orEmpty())
            EventTracker.logEvent("local_notification_opened", Pair("item_type", packageId))
        }
    }

    /**
     * Returns true when the third-party keyboard warning is being shown, which makes
     * checkAndShowPrompts stop. The warning's callback runs checkAndShowPrompts again only when
     * the user made a decision.
     */
    private fun requestPermissionsIfNeeded(): Boolean {
        if (ThirdPartyKeyboardWarning.isThirdPartyKeyboardActive() && ThirdPartyKeyboardWarning.shouldShowWarning()) {
            ThirdPartyKeyboardWarning.show(this) { isDecisionMade ->
                if (isDecisionMade == true) {
                    checkAndShowPrompts(ContextualOffers.isContextualAvailable())
                }
            }
            return true
        }
        return false
    }

    /**
     * Records the time of this notification on the stored user info before redirecting to the
     * geolocation_offer package; without that package only the date is saved.
     */
    private fun handleUniversityNotification() {
        UserInfoStore.userInfoDetails.apply {
            lastUniversityNotificationDate = Date()
            UserInfoStore.saveModel(this)
        }

        val pack = StorePackageRepository.findById("geolocation_offer")
        if (pack != null) {
            val props = PackageRedirectionProps(
                    isContextual = pack.contextualPackage,
                    origin = "notification"
            )
            PackageRedirectionHelper.determineRedirection(this, props, pack.packageId.orEmpty())
            EventTracker.logEvent("local_notification_opened", Pair("item_type", "university"))
        }
    }

    /**
     * Must run before handleNotificationIntent in onCreate, because setting whatsNewShown here is
     * what holds back notification routing and prompts until the screen is dismissed.
     */
    private fun maybeShowWhatsNew() {
        val hasSeenWhatsNew = PrefsHelper.getBoolean("userHasSeenRedesignWhatsNew", "userHasSeenRedesignWhatsNew", false)
        if (!hasSeenWhatsNew) {
            whatsNewShown = true
            showWhatsNewFragment()
        }
    }

    /**
     * The ObjectRef is a mutable holder that the downtime listener can fill. After the when block,
     * whatever intent it holds at that moment is started once.
     */
    private fun handleWidgetTag(widgetTag: String?) {
        val myCommunityIntent = Ref.ObjectRef<Intent>()

        when {
            StringUtils.equalsSafe(widgetTag, "RENEW_NOW_TAG") -> Handler().postDelayed({ homeMainFragment.renewNow() }, 1500L)
            StringUtils.equalsSafe(widgetTag, "NOW_PACKAGE_TAG") -> openStoreTab()
            StringUtils.equalsSafe(widgetTag, "MY_COMMUNITY_TAG") -> myCommunityIntent.element = Intent(this, MyCommunityActivity::class.java)
            // The EvdaRen screen is only prepared when the downtime check calls onContinue on the
            // listener.
            StringUtils.equalsSafe(widgetTag, "RELOAD_IT_TAG") -> DowntimeLib().checkAvailability(WeakReference(this), DownTimeFlowEnum.EVDAREN.flow, EvdaRenDowntimeListener(myCommunityIntent, this))
            StringUtils.equalsSafe(widgetTag, "PARE_KAVATZA_TAG") -> {
                val pack = StorePackageRepository.findById("pare_kavatza")
                if (pack != null) {
                    val props = PackageRedirectionProps(
                            isContextual = pack.contextualPackage,
                            origin = "widget"
                    )
                    PackageRedirectionHelper.determineRedirection(this, props, pack.packageId.orEmpty())
                }
            }
        }

        // MY_COMMUNITY_TAG fills the holder directly; RELOAD_IT_TAG fills it only if onContinue
        // has already run by the time checkAvailability returns.
        myCommunityIntent.element?.let {
            startActivity(it)
        }
    }

    /** Show contextual offer bottom sheet. */
    private fun showContextualPrompt() {
        // Unlike showPromptDialog, no appearance count is incremented, and the default dim and the
        // secondary action are switched on around showing the sheet.
        val contextualPrompt = buildContextualPrompt()

        promptBottomSheet = SurpriseStatusSheet.create(
                contextualPrompt.title.orEmpty(),
                subTitle = "",
                description = contextualPrompt.description.orEmpty(),
                failTitle = getString(R.string.dialog_fail_title_text),
                failDescription = "",
                successDescription = "",
                firstButton = contextualPrompt.buttonText.orEmpty(),
                successButton = getString(R.string.dialog_success_button),
                state = ResultState.PROMPT
        )
        promptBottomSheet?.showDefaultDim()
        if (!isFinishing) {
            promptBottomSheet?.show(supportFragmentManager, "PROMPT_DIALOG")
        }
        promptBottomSheet?.markSecondaryEnabled()
        promptBottomSheet?.setImagePath(contextualOffer?.whatsUpImageLink.orEmpty())
        promptBottomSheet?.setListener(this)
    }

    /**
     * Build prompt object. Takes non empty values
     *
     * @return model.
     */
    private fun buildContextualPrompt() = BottomSheetPromptModel().apply {
        // Each field is copied only when isValidValue accepts it; a rejected or null value leaves
        // the new model's default in place.
        contextualOffer?.wuBottomSheetTitle?.let { wuTitle ->
            if (wuTitle.isValidValue()) {
                title = contextualOffer?.wuBottomSheetTitle
            }
        }
        contextualOffer?.wuBottomSheetDescription?.let { wuDescription ->
            if (wuDescription.isValidValue()) {
                description = contextualOffer?.wuBottomSheetDescription
            }
        }
        contextualOffer?.wuBottomSheetButtonText?.let { wuButtonText ->
            if (wuButtonText.isValidValue()) {
                buttonText = contextualOffer?.wuBottomSheetButtonText
            }
        }
        contextualOffer?.whatsUpImageLink?.let { whatsUpImageLink ->
            if (whatsUpImageLink.isValidValue()) {
                imagePath = contextualOffer?.whatsUpImageLink
            }
        }
    }

    /**
     * Shares fragment_container with What's New, so replacing swaps out whichever fragment is
     * there and makes the container visible.
     */
    fun showOnboardingFragment() {
        onBoardingFragment = OnBoardingFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, onBoardingFragment)
                .commit()
        binding?.fragmentContainer?.visibility = View.VISIBLE
    }

    /**
     * Page 1 is home; pages 0 and 2 are store and experiences, the order in which they are given
     * to MainPagerAdapter.
     */
    private fun openHomeTab() {
        binding?.homeViewPager?.currentItem = 1
        updateBottomNavigation(false, true, false)
    }

    private fun openStoreTab() {
        binding?.homeViewPager?.currentItem = 0
        updateBottomNavigation(true, false, false)
        EventTracker.logEvent("home_section_selected",
            Pair("section_name", "Shop"))
    }

    /**
     * Opens the configured prompt's package when the repository knows its id; an unknown or
     * missing id does nothing.
     */
    private fun openPromptPackage() {
        bottomSheetPrompt?.packageId?.let { packageId ->
            val pack = StorePackageRepository.findById(packageId)
            if (pack != null) {
                val props = PackageRedirectionProps(
                    isContextual = pack.contextualPackage,
                    interactionPoint = "WHATS_UP_BOTTOMSHEET_IP",
                    resultCode = 0,
                    origin = "prompt"
                )
                PackageRedirectionHelper.determineRedirection(
                        this, props, pack.packageId.orEmpty())
            }
        }
    }

    /**
     * If openWebview is false, the URL goes to an external app, and a failure such as no app to
     * handle it is only printed. If it is true or null, the in-app WebView opens with the prompt's
     * title.
     */
    private fun openPromptUrl() {
        bottomSheetPrompt?.url?.let { url ->
            if (bottomSheetPrompt?.openWebview == false) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("Title", bottomSheetPrompt?.title.orEmpty())
                intent.putExtra("URL", url)
                startActivity(intent)
            }
        }
    }

    /**
     * Failures, including a URL no app can open, are printed and otherwise ignored.
     */
    private fun openExternalUrl(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Clears the initialized setting so onRestart refreshes the home data on return, and request
     * code 1 lets onActivityResult pass the returned data to the home fragment.
     */
    private fun openNotifications() {
        val intent = Intent(this, MenuNotificationsActivity::class.java)
        AppSettings.getInstance().setInitialized(false)
        startActivityForResult(intent, 1)
    }

    private fun markBafSeen() {
        PrefsHelper.putLong(DateTime.now().millis, "userSeenBafBottomSheetDate", "userSeenBafBottomSheetDate")
    }

    /**
     * Each button goes through the same open method, which both moves the pager and restyles the
     * bar; store and experiences also log the section.
     */
    private fun setupNavigationClicks() {
        with(binding?.homeNavBar) {
            this?.storeNavButton?.setOnClickListener { openStoreTab() }
            this?.homeNavButton?.setOnClickListener { openHomeTab() }
            this?.experiencesNavButton?.setOnClickListener { openExperiencesTab() }
        }
    }

    /**
     * The three fragments must exist before setupViewPager hands them to the adapter.
     */
    private fun setupMainFragments() {
        homeMainFragment = HomeMainFragment()
        storeMainFragment = StoreMainFragment.create()
        experiencesMainFragment = ExperiencesMainFragment.newInstance()

        setupNavigationClicks()
        setupViewPager()
    }

    private fun setupViewPager() {
        val adapter = MainPagerAdapter(supportFragmentManager,
                storeMainFragment,
                homeMainFragment,
                experiencesMainFragment)

        // The limit equals the page count, so the ViewPager keeps all three fragments alive
        // instead of recreating them on swipes.
        binding?.homeViewPager?.offscreenPageLimit = adapter.count
        binding?.homeViewPager?.adapter = adapter
        binding?.homeViewPager?.currentItem = 1

        binding?.homeViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Called for swipes and for programmatic currentItem changes alike. The store page
                // runs its downtime check, and the experiences page is told it is visible and
                // clears any progress left by handleInAppRedirection.
                when (position) {
                    0 -> {
                        updateBottomNavigation(true, false, false)
                        storeMainFragment.checkDowntime()
                    }
                    1 ->
                        updateBottomNavigation(false, true, false)
                    2 -> {
                        updateBottomNavigation(false, false, true)
                        experiencesMainFragment.onFragmentVisible()
                        this@HomeActivity.setProgressVisible(false)
                    }
                }
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageScrollStateChanged(state: Int) { }

        })

        // Apply page transformation
        binding?.homeViewPager?.setPageTransformer(false) { page, position ->
        applyPageTransform(page, position)
        }
    }

    /**
     * Apply different transformations on fragment change.
     *
     * @param page page view.
     * @param position current position.
     */
    private fun applyPageTransform(page: View, position: Float) {
        // Pages a full page or more away are invisible and the centred page is opaque. In between,
        // alpha falls linearly with distance: position 0.3 gives 0.7 and -0.4 gives 0.6.
        if (position <= -1.0f || position >= 1.0f) {
            page.alpha = 0.0f
        } else if (position == 0.0f) {
            page.alpha = 1.0f
        } else {
            page.alpha = if (position <= 0.0f) 1.0f + position else 1.0f - position
        }
    }

    /**
     * Show BAF invitation bottom sheet.
     *
     * @param bafInvitationModel Model of Baf invitation.
     */
    private fun showBafInvitation(bafInvitationModel: BafInvitationBottomSheetModel?) {
        // No null check is needed because the only caller, showNextBottomSheet, gets here after
        // isBafInvitationActive has rejected a missing end date.
        val expirationTimestamp = AppSettings.getInstance().bafEndDate.toInstant().toEpochMilli()
        val daysBetween = DateUtils.daysBetween(DateTime.now(), DateTime(expirationTimestamp))
        val expireBafText: String
        // With 1 to 24 days to expiry, inclusive, the day-before text is used; 3 days picks
        // bottomSheetTextDayBefore, while 0 or 30 days pick the regular bottomSheetText.
        if (daysBetween in 1..24) {
            expireBafText = bafInvitationModel?.bottomSheetTextDayBefore.orEmpty()
        } else {
            expireBafText = bafInvitationModel?.bottomSheetText.orEmpty()
        }
        bafInvitationBottomSheet = SurpriseStatusSheet.create(bafInvitationModel?.bottomSheetTitle.orEmpty(),
                description = expireBafText,
                failTitle = getString(R.string.dialog_fail_title_text),
                firstButton = bafInvitationModel?.bottomSheetButton.orEmpty(),
                state = ResultState.BAF_INVITATION)
        bafInvitationModel?.iconUrl?.let {
            bafInvitationBottomSheet?.setImageUrl(it)
        }
        if (!isFinishing) {
            bafInvitationBottomSheet?.show(supportFragmentManager, "BAF_INVITATION_BOTTOM_SHEET")
        }
        bafInvitationBottomSheet?.setListener(this)
    }

    /**
     * All three refresh events and onRestart end here; it needs homeMainFragment, which
     * setupMainFragments creates before the EventBus registration.
     */
    fun refreshHomeData() {
        homeMainFragment.refreshData()
    }

    /** A top-up, a voucher or free data went through (its screen closing): the account is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccess(event: RechargeSuccessEvent) = refreshHomeData()

    /** A package was bought: the account is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageActivated(event: PackageActivatedEvent) = refreshHomeData()

    /** A package was built (DIY) or a service switched on (KS): the account is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHome(event: RefreshHomeEvent) = refreshHomeData()

    /** Back in front after a screen that marked the account stale (a shared offer): it is read again. */
    override fun onRestart() {
        super.onRestart()
        // Refreshes only when the flag was cleared, as openNotifications does, and sets it back so
        // later restarts do not repeat the refresh.
        if (!AppSettings.getInstance().isInitialized) {
            AppSettings.getInstance().isInitialized = true
            refreshHomeData()
        }
    }

    /**
     * Hides the container and, unless What's New was opened from the app guide, records it as seen
     * and resumes what onCreate held back: notification routing first, then prompts.
     */
    fun onWhatsNewDismissed() {
        binding?.fragmentContainer?.visibility = View.GONE
        if (!fromAppGuide) {
            PrefsHelper.putBoolean(true, "userHasSeenRedesignWhatsNew", "userHasSeenRedesignWhatsNew")
            whatsNewShown = false
            handleNotificationIntent()
            checkAndShowPrompts(ContextualOffers.isContextualAvailable())
        }
    }

    /**
     * Empty, like the other sheet callbacks that this screen does not act on.
     */
    override fun onSecondaryClick() {
    }

    /**
     * Sends whether the local contacts table was deleted, defaulting to true when never stored.
     * After a success the flag is stored as false, so later calls send false until something sets
     * it again.
     */
    fun syncContacts() {
        contactsSyncing = true
        ApiCalls.getContacts(PrefsHelper.getBoolean("contactsDatabaseHasBeenDeleted",
                "contactsDatabaseHasBeenDeleted", true),
                object : ResponseCallback<GetContactsResponse>(this@HomeActivity) {
                    override fun onSuccess(contactsResponse: GetContactsResponse?) {
                        contactsSyncing = false

                        for (responseContact in contactsResponse?.contacts!!) {
                            // Each returned number gets the string "30" prepended before its
                            // tariff is written to the matching local contact.
                            DBHelper.updatePhoneContactContract("30" + responseContact.msisdn,
                                    responseContact.tariff)
                        }
                        PrefsHelper.putBoolean(false, "contactsDatabaseHasBeenDeleted", "contactsDatabaseHasBeenDeleted")

                        // ContactsSyncedEvent is posted 500 ms after all the contact writes have
                        // finished.
                        Handler().postDelayed({ postRenewEvent() }, 500)
                    }

                    // On error only the syncing flag is cleared; the deleted-table flag keeps its
                    // value, so the next call sends it unchanged.
                    override fun onErrorWithMessage(error: ErrorMessageAndTitleModel?, errorResponse: String?) {
                        contactsSyncing = false
                    }
                    private fun postRenewEvent() {
                        EventBus.getDefault().post(ContactsSyncedEvent())
                    }
                })
    }

    /**
     * No effect until showVaultFragment has created the fragment.
     */
    fun showVault() {
        if (vaultFragment != null) {
            AnalyticsTracker.showVaultViews(binding?.vaultContainer, binding?.vaultFragment, binding?.vaultTransparentBackground)
        }
    }

    /**
     * Requests nothing: it records the CTA flag and starts tracking only when the background
     * permission is already granted, 0 being PERMISSION_GRANTED.
     */
    fun requestGeolocationPermission() {
        if (ContextCompat.checkSelfPermission(this, GeofenceHelper.getBackgroundPermission()) == 0) {
            PrefsHelper.putBoolean(true, "hasCtaForGeolocation", "hasCtaForGeolocation")
            LocationUpdateManager().startLocationTracking(this)
        }
    }

    fun refreshStoreTab() {
        storeMainFragment.refreshStore()
    }

    /** The store tab shows the balance the account reading left. */
    fun refreshStoreBalance() {
        storeMainFragment.refreshBalance()
    }

    fun refreshExperiencesTab() {
        experiencesMainFragment.refreshExperiences()
    }

    /**
     * Same call as refreshStoreTab.
     */
    fun reloadStoreData() {
        storeMainFragment.refreshStore()
    }

    /** Click on bottom sheet prompt. */
    override fun onActionClick(isSurvey: Boolean, isContextual: Boolean) {
        // Contextual clicks open the offer. Otherwise a non-empty package id wins over the URL,
        // and an empty or null id falls back to the URL.
        if (isContextual) {
            openContextualOffer()
        } else if (!bottomSheetPrompt?.packageId.orEmpty().isEmpty()) {
            openPromptPackage()
        } else {
            openPromptUrl()
        }
        // Must be set before dismiss, so that onDismiss logs a button tap instead of a close.
        closeOnDismiss = false
        promptBottomSheet?.dismiss()
    }

    /**
     * Shows the next pending bottom sheet, unless What's New or the keyboard warning is in the way.
     *
     * @param checkContextual Indicates whether to check contextual offers, if none other prompt
     * available.
     */
    fun checkAndShowPrompts(checkContextual: Boolean) {
        // Four checks stop it in order: What's New showing, suppressed prompts, a pending keyboard
        // warning, and a warning shown just now by requestPermissionsIfNeeded.
        val keyboardWarningPending = ThirdPartyKeyboardWarning.getWarningPending()
        if (whatsNewShown == true || suppressPrompts || keyboardWarningPending) {
            return
        }

        if (requestPermissionsIfNeeded()) {
            return
        }

        val reward = LocalStoreHelper.getSurpriseReward(this)
        // A missing count or limit counts as 0, so the reward sheet needs an appearance count
        // below its limit and active tokens: 2 of 3 shows it, while a null limit never does.
        if (reward != null && HomepageRewardsBanner.hasActiveTokens() &&
            (reward.appearances ?: 0) < (reward.maxAppearances ?: 0)) {
            showRewardBottomSheet()
        } else {
            showNextBottomSheet(checkContextual)
        }
    }

    /** Remembers whether the home fragment reports coming from the app guide. */
    override fun onAppGuideSelected(isFromAppGuide: Boolean) {
        this.fromAppGuide = isFromAppGuide
    }

    /**
     * Hides the container and then shows onboarding, which makes the same container visible again.
     */
    fun hideOnboardingAndProceed() {
        binding?.fragmentContainer?.visibility = View.GONE
        showOnboardingFragment()
    }

    /** Click on bottom sheet BAF invitation. */
    override fun onBafInviteClick() {
        // The sheet is dismissed before redirecting; without a student-form package nothing else
        // happens.
        bafInvitationBottomSheet?.dismiss()
        val storeIdentifier = StorePackageIdentifierEnum.STUDENTFORM.id
        val pack = StorePackageRepository.findByCustomIdentifier(storeIdentifier)

        if (pack != null) {
            val props = PackageRedirectionProps(
                    isContextual = pack.contextualPackage,
                    origin = "bottomSheet"
            )
            PackageRedirectionHelper.determineRedirection(this, props, pack.packageId.orEmpty())
        }
    }

    /**
     * Returns the view binding, which is null before onCreate inflates it.
     */
    fun getBinding(): HomeActivityBinding? {
        return binding
    }

    @Suppress("DEPRECATION")
    fun startLocationUpdates() {
        // The safe cast leaves locationManager null if the service is missing, and then both
        // requests are skipped.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Request location updates from the available providers
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            try {
                if (locationManager?.allProviders?.contains(LocationManager.GPS_PROVIDER) == true) {
                    // Updates come every 2 * 60 * 1000 = 120000 ms (two minutes) with no minimum
                    // distance, and each provider is requested only when the device lists it.
                    locationManager?.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 2 * 60 * 1000L, 0.0f, this)
                }
                if (locationManager?.allProviders?.contains(LocationManager.NETWORK_PROVIDER) == true) {
                    locationManager?.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 2 * 60 * 1000L, 0.0f, this)
                }
            } catch (error: Exception) {
                println(error.message)
            }
        }
    }

    /**
     * Updates arrive here and are dropped; the registrations are removed in onDestroy.
     */
    override fun onLocationChanged(location: Location) {
        // Nothing to do. Needed for LocationListener.
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Nothing to do. Needed for LocationListener.
    }

    override fun onProviderEnabled(provider: String) {
        // Nothing to do. Needed for LocationListener.
    }

    override fun onProviderDisabled(provider: String) {
        // Nothing to do. Needed for LocationListener.
    }

    fun isContactsSyncing(): Boolean {
        return contactsSyncing
    }

    /**
     * Same check as the start of showNextBottomSheet, without the keyboard warning check that
     * checkAndShowPrompts adds.
     */
    fun canShowPrompts(): Boolean {
        return whatsNewShown != true && !suppressPrompts
    }

    override fun onFirstButtonClick() {
    }

    /**
     * Logs a section event like openStoreTab; it is also reached from activity results and in-app
     * redirections.
     */
    fun openExperiencesTab() {
        binding?.homeViewPager?.currentItem = 2
        updateBottomNavigation(false, false, true)
        EventTracker.logEvent("home_section_selected",
                Pair("section_name", "Experiences"))
    }

    /**
     * Both this and onSearchTerm ignore their argument and only switch to the store tab.
     */
    fun onCategorySelected(categoryTitle: String) {
        openStoreTab()
    }

    fun onSearchTerm(searchTerm: String) {
        openStoreTab()
    }

    override fun onSuccessClick() {
    }

    /**
     * Creates and adds the vault only on the first call; later calls keep the existing instance.
     */
    fun showVaultFragment() {
        if (vaultFragment == null) {
            vaultFragment = VaultFragment()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.vault_fragment, vaultFragment!!, "VaultFragmentTag")
                    .commit()
        }
    }

    /** Click on the surprise reward bottom sheet. */
    override fun onSurpriseConfirm() {
        // Dismisses the reward sheet, logs the view with a bottom_sheet origin, then opens
        // EvdaRen.
        rewardBottomSheet?.dismiss()
        val intent = Intent(this, EvdaRenActivity::class.java)
        EventTracker.logEvent("evdaRen_view",
                Pair("origin", "bottom_sheet"))
        startActivity(intent)
    }

    fun openStoreExtras() {
        val intent = Intent(this, StoreExtrasActivity::class.java)
        startActivity(intent)
    }

    /**
     * Request code 1 from openNotifications passes non-null data to the home fragment.
     * REQUEST_EXPERIENCES switches tabs. Code 9 from the contextual banner clears the offer, shows
     * the next sheet without contextual offers and reloads the store. Non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1 && resultCode == RESULT_OK -> {
                data?.let {
                    homeMainFragment.onNotificationsResult(it)
                }
            }
            requestCode == REQUEST_EXPERIENCES && resultCode == RESULT_OK -> {
                openExperiencesTab()
            }

            requestCode == 9 && resultCode == RESULT_OK -> {
                // Clearing the offer and passing false keep the same contextual offer from being
                // shown again.
                contextualOffer = null
                showNextBottomSheet(false)
                storeMainFragment.refreshStore()
            }
        }
    }

    /**
     * On the home tab, back first closes a visible vault; on another tab it returns home. Only on
     * home with no vault does it end the chat and leave.
     */
    override fun onBackPressed() {
        if (binding?.homeViewPager?.currentItem == 1 &&
            binding?.vaultContainer?.visibility == View.VISIBLE) {
            hideVault()
            return
        }

        if (binding?.homeViewPager?.currentItem != 1) {
            openHomeTab()
        } else {
            endChat()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Order matters: What's New must set its flag before handleNotificationIntent, and the
        // fragments must exist before events, notification routing and handleInAppRedirection
        // reach them.
        maybeShowWhatsNew()
        setupMainFragments()
        // Registered while the activity exists, so the events of the screens opened over it arrive.
        EventBus.getDefault().register(this)
        handleNotificationIntent()
        startLocationUpdates()
        requestGeolocationPermission()
        handleInAppRedirection()
        BigDataSyncTask { }.execute()
    }

    override fun onDestroy() {
        // Unregisters from the bus and stops the location updates requested in
        // startLocationUpdates before the activity is destroyed.
        EventBus.getDefault().unregister(this)
        (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(this)
        super.onDestroy()
    }

    /** onDismiss of prompt bottom sheet. */
    override fun onDismiss() {
        // Both the configured and the contextual prompt sheet report here, and both log the
        // configured prompt's id.
        if (closeOnDismiss) {
            EventTracker.logEvent("user_closed_bottom_sheet_prompt",
                    Pair("prompt_id", bottomSheetPrompt?.id.orEmpty()))
        } else {
            EventTracker.logEvent("user_tapped_bottom_sheet_prompt_cta",
                    Pair("prompt_id", bottomSheetPrompt?.id.orEmpty()))
        }
    }

    override fun onGifSuccessClick(showCouponTab: Boolean) {
    }

    fun setContactsSyncing(value: Boolean) {
        contactsSyncing = value
    }

    override fun onRetryClick() {
    }

    override fun onGifButtonClick() {
    }

    /** Set bafPending. */
    fun markBafPending() {
        // Read by the next showNextBottomSheet call through isBafInvitationActive.
        bafPending = true
    }

    /** Removes all dynamic shortcuts. */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun removeDynamicShortcuts() {
        // The runtime check guards the call on older systems, since ShortcutManager exists only
        // from Android 7.1 (N_MR1).
        if (DSQApplication.isSdkAtLeast(Build.VERSION_CODES.N_MR1)) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            shortcutManager?.removeAllDynamicShortcuts()
        }
    }

    /** Prepares the EvdaRen screen when the downtime check lets the user continue. */
    inner class EvdaRenDowntimeListener(private val ref: Ref.ObjectRef<Intent>, private val activity: HomeActivity) : DowntimeModalListener {
        /**
         * Fills the shared holder; handleWidgetTag starts the intent only if this has run by the
         * time its when block finishes.
         */
        override fun onContinue() {
            ref.element = Intent(activity, EvdaRenActivity::class.java)
            EventTracker.logEvent("evdaRen_view",
                    Pair("origin", "widget"))
        }
        override fun onCloseView() {
            // Nothing to do. Needed for DowntimeModalListener.
        }
    }
}
