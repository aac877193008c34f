/*
 * Routes an incoming deep-link URI to a screen of the app. Building a DeepLinkHelper does all the
 * work. The field initializers detect a push payload and pick the URI, then init calls
 * handleDeepLink for ACTION_VIEW intents. handleDeepLink first tries a store package matched by
 * the whole URI, then a few whole-URI matches, then routeToPath on the extracted path, which picks
 * an open method by DeepLinkEndpoint. The activity is held through a WeakReference, and most
 * launches go through getActivity()?. so they are skipped once it is gone.
 */
package app.bundles

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Pair
import app.belnenex.web.OnboardingWebViewFactory
import app.links.getNormalPath
import app.links.getPathBuilderPath
import app.prefs.ContainerPrefs
import app.state.AppSettings
import app.util3.EventTracker
import app.util3.AppUtils
import app.util3.ContextualOffers
import app.util3.ExperienceUtils
import app.util3.KoinUtils
import app.util3.StorePackageFilter
import app.util3.StringUtils
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.MenuFAQActivity
import gr.dorvovik.whatsup.activities.MyCommunityActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.activities.UserProfileActivity
import gr.dorvovik.whatsup.belneNex.ui.BelneNexActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.experiences.experiencesDashboard.ExperienceEventsActivity
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsActivity
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenActivity
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainViewModel
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lc.PushPayload
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps

/**
 * Parameters are vars so that openContextualOffer can replace origin. origin feeds redirection
 * props, analytics and intent extras.
 */
class DeepLinkHelper(
    private var activityWeakReference: WeakReference<Activity>?,
    private var passedIntent: Intent?,
    private var deepLink: Uri?,
    private var origin: String,
    private var isFromNotification: Boolean
) {

    /**
     * Wait in milliseconds before openStoreWithDelay signals HomeActivity.
     */
    private val delayMillis: Long = 100L

    private var hasPushPayload: Boolean = hasPushPayloadIntent()

    /**
     * Must stay above init, because Kotlin runs property initializers and init blocks in textual
     * order; init then sees the resolved URI.
     */
    private var resolvedUri: Uri? = resolveUri()

    /**
     * Set only by openStorePackage, from the redirect query parameter. On other routes it stays
     * null when handed to PackageRedirectionProps.
     */
    private var redirectPath: String? = null

    init {
        // For a non-VIEW intent or a missing URI, no routing runs at all.
        if (Intent.ACTION_VIEW == passedIntent?.action && resolvedUri != null) {
            handleDeepLink()
        }
    }

    /**
     * Resolves an explicit URI if provided, otherwise falls back
     * to the URI carried by the current Intent.
     */
    private fun resolveUri(): Uri? {
        return deepLink ?: passedIntent?.data
    }

    /**
     * Main routing handler for deep-link interactions.
     * Runs from init for VIEW intents that carry a URI.
     */
    private fun handleDeepLink() {
        // A package whose desktop link equals the whole URI string takes priority over every other
        // rule.
        val storePackageModel = findPackageForUri()
        if (storePackageModel != null) {
            openStorePackageModel(storePackageModel)
            return
        }
        // Exact whole-URI comparisons come before path routing, and every matched branch but one
        // returns.
        if (resolvedUri.toString() == "https://www.deeplink.example/c/services") {
            openStore()
            return
        } else if (resolvedUri.toString() == "https://www.deeplink.example/c/evdaren") {
            openEvdaRen(false)
            return
        } else if (resolvedUri.toString() == "https://www.deeplink.example/c/dob_activate") {
            // There is no return here, so after BelneNex starts, the URI still goes on to
            // path routing below.
            openBelneNex()
        } else if (resolvedUri.toString() == "https://www.deeplink.example/c/myExperiences" || resolvedUri.toString() == "https://www.deeplink.example/c/wonExperiences") {
            openCouponsHistory()
            return
        }
        // The path-builder form is tried first, and the normal path is used only when it gives
        // null. A null path means nothing is routed.
        val path: String? = resolvedUri?.getPathBuilderPath() ?: resolvedUri?.getNormalPath()

        path?.let { routeToPath(it) }
    }

    /**
     * Opens the screen for the given experience.
     */
    private fun openExperience(experiencesModel: ExperiencesModel) {

        // Nothing opens if the activity has already been collected.
        getActivity()?.let {
            // A null experience type is passed as an empty string.
            val activeExperienceIntent = AppUtils.createExperienceIntent(
                it,
                experiencesModel.type ?: "",
                origin
            )

            // The campaign id extra is added only when present.
            experiencesModel.couponCampaignId?.let { couponCampaignId ->
                activeExperienceIntent.putExtra(
                    "couponCampaignId",
                    couponCampaignId
                )
            }

            activeExperienceIntent.putExtra(
                "contestId",
                experiencesModel.contestId.toString()
            )

            activeExperienceIntent.putExtra(
                "experienceId",
                experiencesModel.id.toString()
            )
            it.startActivity(activeExperienceIntent)
        }
    }

    /**
     * Saves the preselectedCategoryId query parameter into the prefs of the experiences or store
     * screen, chosen by endpoint. A missing parameter or any other endpoint saves nothing. Callers
     * run this before opening the screen so the screen can read the prefs.
     */
    private fun applyPreselectedCategory(deepLinkEndpoint: String) {
        resolvedUri?.getQueryParameter("preselectedCategoryId")?.let { preselectedCategoryId ->
            if (deepLinkEndpoint == DeepLinkEndpoint.EXPERIENCES.endpoint) {
                ContainerPrefs.saveExperiencesMainPrefs(
                    ExperiencesMainViewModel.Prefs(
                        preselectedCategoryId
                    )
                )
            } else if (deepLinkEndpoint == DeepLinkEndpoint.STORE.endpoint) {
                ContainerPrefs.saveStoreMainPrefs(
                    StoreMainViewModel.Prefs(
                        preselectedCategoryId
                    )
                )
            }
        }
    }

    /** Returns the safely unwrapped WeakReference<Activity>. */
    private fun getActivity(): Activity? = activityWeakReference?.get()

    /**
     * Dispatches the exact navigation path.
     */
    private fun routeToPath(path: String) {
        // Exact endpoint matches are tried first; the else branch does prefix matching. Example:
        // the path store matches here directly, while storeXYZ reaches openStorePackage through
        // the prefix check.
        when (path) {
            DeepLinkEndpoint.STORE.endpoint -> {
                openStorePackage()
            }

            DeepLinkEndpoint.RELOAD_IT.endpoint -> {
                openEvdaRen(false)
            }

            DeepLinkEndpoint.RELOAD_IT_HISTORY.endpoint -> {
                openEvdaRen(true)
            }

            DeepLinkEndpoint.CONTACTS.endpoint -> {
                val intent = Intent(getActivity(), MyCommunityActivity::class.java)
                getActivity()?.startActivity(intent)
            }

            DeepLinkEndpoint.CALLING_TUNES.endpoint -> {
                // Because when takes the first matching branch, a SessionActivity gets
                // submitContacts even if it is also a BaseComponentActivity. Other activity types
                // do nothing.
                when (val currentActivity = getActivity()) {
                    is SessionActivity -> {
                        currentActivity.submitContacts()
                    }

                    is BaseComponentActivity<*> -> {
                        currentActivity.startCallingTuneRequest()
                    }
                }
            }

            DeepLinkEndpoint.LOCATION_CONSENT.endpoint,
            DeepLinkEndpoint.USER_PROFILE.endpoint -> {
                val intent = Intent(getActivity(), UserProfileActivity::class.java)
                getActivity()?.startActivity(intent)
            }

            DeepLinkEndpoint.APP_SETTINGS.endpoint -> {
                openAppSettings()
            }

            DeepLinkEndpoint.DEALS_FOR_YOU.endpoint,
            DeepLinkEndpoint.EXPERIENCES.endpoint -> {
                openExperiences()
            }

            DeepLinkEndpoint.WON_EXPERIENCES.endpoint,
            DeepLinkEndpoint.MY_EXPERIENCES.endpoint -> {
                openCouponsHistory()
            }

            DeepLinkEndpoint.HOME.endpoint -> {
                openHome()
            }

            DeepLinkEndpoint.RECHARGE.endpoint -> {
                openTopUp()
            }

            DeepLinkEndpoint.PRIVACY_SETTINGS.endpoint -> {
                val intent = Intent(getActivity(), PrivacySettingsActivity::class.java)
                getActivity()?.startActivity(intent)
            }

            // Opens the same screen as privacy settings, with a deeplink extra naming a fragment.
            DeepLinkEndpoint.ADD_CONTACT.endpoint -> {
                val intent = Intent(getActivity(), PrivacySettingsActivity::class.java)
                intent.putExtra("deeplink", "AD_CONTACT_FRAGMENT")
                getActivity()?.startActivity(intent)
            }

            DeepLinkEndpoint.FAQS.endpoint -> {
                openFaqs()
            }

            DeepLinkEndpoint.HISTORY.endpoint -> {
                openCouponsHistoryTab()
            }

            DeepLinkEndpoint.APP.endpoint -> {
                // When only app is received, take no further action
            }

            else -> {
                val stringUri = path

                // Prefixes are checked against the path, and the first
                // match wins: store, then deals/experiences, then contextual.
                when {
                    stringUri.startsWith(DeepLinkEndpoint.STORE.endpoint) -> {
                        openStorePackage()
                    }

                    // Example: experiences/42 lands here, and openExperiences then uses 42 as the
                    // id.
                    stringUri.startsWith(DeepLinkEndpoint.DEALS_FOR_YOU.endpoint) ||
                            stringUri.startsWith(DeepLinkEndpoint.EXPERIENCES.endpoint) -> {
                        openExperiences()
                    }

                    // A path that matches none of the prefixes is ignored.
                    stringUri.startsWith(DeepLinkEndpoint.CONTEXTUAL.endpoint) -> {
                        openContextualOffer()
                    }
                }
            }
        }
    }

    private fun openBelneNex() {
        // The order type is derived from the full URI string.
        val intent = Intent(getActivity(), BelneNexActivity::class.java)
        intent.putExtra(
            "orderType",
            OnboardingWebViewFactory.selectionFlowFromUrl(resolvedUri.toString())
        )
        // Started for result with request code 12, so the calling activity receives the outcome in
        // onActivityResult.
        getActivity()?.startActivityForResult(intent, 12)
    }

    /**
     * Resolves the target StorePackageModel.
     * Looks it up by the 'id' query parameter, falling back to the last path segment.
     * Applies eligibility & state rules before opening.
     */
    private fun openStorePackage() {
        // Kept on the instance so that openStorePackageModel can pass it on.
        redirectPath = resolvedUri?.getQueryParameter("redirect")
        // Lookup order is the id query parameter, then the last path segment; a missing value
        // searches for the empty string. Example: store/pkgA with no id parameter finds pkgA by
        // its segment.
        var predictedUri =
            StorePackageRepository.findById(resolvedUri?.getQueryParameter("id") ?: "")
        if (predictedUri == null) {
            predictedUri = StorePackageRepository.findById(resolvedUri?.lastPathSegment ?: "")
        }
        predictedUri?.let {
            // A student-promo-only package, for a user without the student promo on the WHATSUP
            // plan, sends them to the student form. In all other cases the eligibility check below
            // follows.
            if (ExperienceUtils.isStudentPromoOnly(it)) {
                if (ExperienceUtils.isNotStudentPromo()) {
                    if (AppSettings.getInstance().phonePlan == PhonePlanEnum.WHATSUP.id) {
                        openStudentForm()
                        return
                    }
                }
            }

            // Ineligible or unknown packages fall through to the store tab.
            if (!StorePackageFilter.isIneligible(it)) {
                openStorePackageModel(it)
                return
            }
        }
        openStore()
    }

    /**
     * Displays standard details view for a model using generic PackageRedirectionHelper logic.
     */
    private fun openStorePackageModel(packageModel: StorePackageModel) {
        // hasPushPayload is reported as isFromFacebook, and origin fills both interactionPoint and
        // origin. A null packageId is passed as an empty string.
        getActivity()?.let {
            PackageRedirectionHelper.determineRedirection(
                it,
                PackageRedirectionProps(
                    isFromFacebook = hasPushPayload,
                    isContextual = packageModel.contextualPackage,
                    interactionPoint = origin,
                    origin = origin,
                    redirectParameter = redirectPath
                ),
                packageModel.packageId ?: ""
            )
        }
    }

    /**
     * Looks up a store package by the full URI.
     */
    private fun findPackageForUri(): StorePackageModel? {
        // Matches on the complete URI string, query included.
        var packageModel = StorePackageRepository.findByDesktopLink(resolvedUri.toString())
        if (packageModel == null) {
            packageModel = StorePackageRepository.findByDesktopLink(resolvedUri.toString())
        }
        return packageModel
    }

    /**
     * Checks whether the launch intent carries a payload.
     */
    private fun hasPushPayloadIntent(): Boolean {
        // This is true only when a payload object exists and its campaign is non-null.
        val fbPayload = PushPayload.fromIntent(passedIntent)
        return fbPayload?.campaign != null
    }

    /** Redirects explicitly to the home landing screen. */
    private fun openHome() {
        // NEW_TASK with CLEAR_TASK replaces the existing task, so HomeActivity starts fresh.
        val intent = Intent(getActivity(), HomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(getActivity())
        // Any parents declared for HomeActivity in the manifest are added to the stack before it.
        stackBuilder.addNextIntentWithParentStack(intent)
        stackBuilder.startActivities()
    }

    private fun openStudentForm() {
        // Uses a fixed package id; if that package is not found, the store tab opens instead.
        val predictedUri = StorePackageRepository.findById("studentForm_v2")
        if (predictedUri != null) {
            openStorePackageModel(predictedUri)
        } else {
            openStore()
        }
    }

    /** Opens standard FAQ guidance activity. */
    private fun openFaqs() {
        val intent = Intent(getActivity(), MenuFAQActivity::class.java)
        getActivity()?.startActivity(intent)
    }

    /** Opens the system app details settings for this app. */
    private fun openAppSettings() {
        // NEW_TASK lets the system settings screen open in its own task.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", getActivity()?.packageName, null)
        intent.data = uri
        getActivity()?.startActivity(intent)
    }

    /**
     * Opens the home screen redirected to top-up.
     */
    private fun openTopUp() {
        val intent = Intent(getActivity(), HomeActivity::class.java).apply {
            // The inAppRedirection extra carries topUp here, while openHomeWithRedirect puts
            // endpoint strings under the same key.
            putExtra("inAppRedirection", "topUp")
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        getActivity()?.startActivity(intent)
    }

    /**
     * Checks Reload It availability before opening it.
     */
    private fun openEvdaRen(isForHistory: Boolean) {
        // The launch waits for the downtime check. Only onContinue logs the event and opens the
        // screen; closing the modal does nothing. The activity is read again inside the callback,
        // so it may be gone by then.
        DowntimeLib().checkAvailability(
            WeakReference(getActivity()),
            DownTimeFlowEnum.EVDAREN.flow,
            object : DowntimeModalListener {
                override fun onCloseView() {}

                override fun onContinue() {
                    val intent = Intent(getActivity(), EvdaRenActivity::class.java)
                    intent.putExtra("isForHistory", isForHistory)
                    EventTracker.logEvent("evdaRen_view", Pair("origin", origin))
                    getActivity()?.startActivity(intent)
                }
            }
        )
    }

    /**
     * Opens the experience or event named by the last path segment, or the experiences home.
     */
    private fun openExperiences() {
        // A non-empty last segment is treated as an experience id. Example: experiences/42 looks
        // up model 42, and if that model is not eligible, the events list is searched for id 42. A
        // path with no segments opens the experiences tab.
        if (!resolvedUri?.lastPathSegment.isNullOrEmpty()) {
            val contestsModel =
                ExperiencesModel.getModelById(resolvedUri?.lastPathSegment)
            if (AppUtils.isEligibleExperience(contestsModel)) {
                openExperience(contestsModel!!)
            } else {
                // The list is delivered on the Main dispatcher, so the launch inside the callback
                // happens on the main thread.
                KoinUtils.getExperienceEventsList(Dispatchers.Main) {
                    openExperienceEvent(it)
                }
            }
        } else {
            openExperiencesHome()
        }
    }

    /**
     * Opens the event whose id matches the last path segment, or the experiences home.
     */
    private fun openExperienceEvent(list: ArrayList<ExperienceEventModel>) {
        // The first matching id wins. If the activity is gone, the loop keeps going and then falls
        // back to the experiences home.
        for (eventModel in list) {
            if (eventModel.id.toString() == resolvedUri?.lastPathSegment) {
                val activity = getActivity()
                if (activity != null) {
                    val expPrefs = ExperienceEventViewModel.Prefs(
                        eventModel.id
                    )
                    // The event id travels through saved prefs rather than an intent extra, so it
                    // has to be saved before the activity starts.
                    ContainerPrefs.saveExperienceEventPrefs(expPrefs)
                    activity.startActivity(Intent(activity, ExperienceEventsActivity::class.java))
                    return
                }
            }
        }

        // Reached when no event matches or no activity is left.
        openExperiencesHome()
    }

    /**
     * Opens coupons history on the contests category.
     */
    private fun openCouponsHistory() {
        val intent = Intent(getActivity(), CouponsHistoryRedesignedActivity::class.java)
        // Always opens on the contests category, unlike openCouponsHistoryTab, which reads the tab
        // parameter.
        val prefs = CouponHistoryViewModel.Prefs(CategoryIdEnum.CONTESTS.categoryId)
        ContainerPrefs.saveCouponHistoryPrefs(prefs)
        intent.putExtra("origin", origin)
        getActivity()?.startActivity(intent)
    }

    private fun openCouponsHistoryTab() {
        val intent = Intent(getActivity(), CouponsHistoryRedesignedActivity::class.java)
        val tab: String = resolvedUri?.getQueryParameter("tab") ?: ""
        // Example: ?tab=X saves X, while a missing or empty tab saves the deals-for-you category.
        val category =
            tab.ifEmpty { CategoryIdEnum.DEALS_FOR_YOU.categoryId }
        val prefs = CouponHistoryViewModel.Prefs(category)

        ContainerPrefs.saveCouponHistoryPrefs(prefs)
        intent.putExtra("origin", origin)
        getActivity()?.startActivity(intent)
    }

    /**
     * Opens the contextual offer given by the 'zone' and 'contextualItemId' query parameters.
     */
    private fun openContextualOffer() {
        val zone: String? = resolvedUri?.getQueryParameter("zone")
        val id: String? = resolvedUri?.getQueryParameter("contextualItemId")
        // Both zone and contextualItemId must be non-empty, and an unknown offer opens nothing.
        if (StringUtils.isNotEmpty(zone) && StringUtils.isNotEmpty(id)) {
            val contextualOfferModel: ContextualOfferModel? =
                ContextualOffers.findOfferByCode(id, zone ?: "")
            if (contextualOfferModel != null) {
                val packageModel: StorePackageModel =
                    ContextualOffers.toStorePackage(contextualOfferModel)
                // origin is overwritten with the zone before redirecting, and it stays changed for
                // later use of this instance.
                origin = zone ?: ""
                openStorePackageModel(packageModel)
            }
        }
    }

    /** Opens the store tab. */
    private fun openStore() {
        // Category prefs are saved before either branch runs, so the store screen can find them.
        applyPreselectedCategory(DeepLinkEndpoint.STORE.endpoint)
        // A running HomeActivity is signalled in place; any other activity restarts HomeActivity
        // with a redirect extra.
        if (getActivity() is HomeActivity) {
            openStoreWithDelay()
        } else {
            openHomeWithRedirect(DeepLinkEndpoint.STORE.endpoint)
        }
    }

    private fun openHomeWithRedirect(deepLinkEndpoint: String) {
        val activity = getActivity()
        val intent = Intent(activity, HomeActivity::class.java).apply {
            putExtra("inAppRedirection", deepLinkEndpoint)
            // CLEAR_TASK finishes the activities in the current task, including the caller.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        getActivity()?.startActivity(intent)
    }

    /**
     * Notifies HomeActivity after a short delay.
     */
    private fun openStoreWithDelay() {
        // The coroutine runs on the main thread and finishes after this method has returned.
        MainScope().launch {
            delay(
                delayMillis
            )
            // The activity is checked again after the wait, and an empty search term is passed.
            when (val currentActivity = getActivity()) {
                is HomeActivity -> {
                    currentActivity.onSearchTerm("")
                }
            }
        }
    }

    /** Opens the experiences tab. */
    private fun openExperiencesHome() {
        applyPreselectedCategory(DeepLinkEndpoint.EXPERIENCES.endpoint)
        // Same split as openStore: switch tabs in a running HomeActivity, or restart it with a
        // redirect.
        if (getActivity() is HomeActivity) {
            showExperiencesTab()
        } else {
            openHomeWithRedirect(DeepLinkEndpoint.EXPERIENCES.endpoint)
        }
    }

    /** Switches HomeActivity to the experiences tab. */
    private fun showExperiencesTab() {
        // Does nothing if the activity has changed type or is gone.
        when (val currentActivity = getActivity()) {
            is HomeActivity -> {
                currentActivity.openExperiencesTab()
            }
        }
    }
}
