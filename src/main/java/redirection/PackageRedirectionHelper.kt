/*
 * Resolves a store package id to a screen and launches it from a weakly held activity.
 * determineRedirection stores the activity and optional props in object-level state. It then
 * either opens contextual details directly or loads the package in a main-scope coroutine and
 * routes on its activation method. Each route builds an Intent and sometimes saves per-screen
 * prefs in ContainerPrefs, then goes through prepareAndLaunch (a sticky package event plus shared
 * extras) or straight to launchWithVideo, which may swap in VideoActivity before launchIntent
 * starts it. Because the helper is a single object, props and storePackage carry over between
 * calls, and the biometric and downtime callbacks read them later.
 */
package redirection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Pair

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.bundles.ExperienceRedirectionHelper
import app.bundles.ExperienceRedirectionHelperProps

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.BasicStorePackageDetailsActivity
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity
import gr.dorvovik.whatsup.activities.RecurringDetailsActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.dorvovik.whatsup.activities.WhatsNewGenericPackageActivity
import gr.dorvovik.whatsup.ccms.offerPageDetails.ContextualDetailsActivity
import gr.dorvovik.whatsup.models.CardListModel
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel
import gr.dorvovik.whatsup.models.WhatsNewInfoModels
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.dorvovik.whatsup.models.enums.SecurityTypeEnum
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.store.lorroVo.LorroVoActivityRedesign
import gr.dorvovik.whatsup.store.ksMultiButton.KsMultiButtonActivity
import gr.dorvovik.whatsup.store.shortData.ShortDataPackageDetailsActivity
import gr.dorvovik.whatsup.store.webService.WebServicePackageDetailsActivity
import gr.dorvovik.whatsup.store.webView.WebViewPackageDetailsActivity
import gr.dorvovik.whatsup.videoActivity.ui.VideoActivity

import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewModel
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageViewModel
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener

import java.lang.ref.WeakReference

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.prefs.ContainerPrefs

import app.state.AppSettings

import app.util3.AppUtils
import app.util3.ContactSyncManager
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.JsonUtils
import app.util3.PrefsHelper

import org.greenrobot.eventbus.EventBus

/**
 * Decides which screen to open for a store package, based on its activation method,
 * and launches it from the current activity.
 */
object PackageRedirectionHelper : KoinComponent {

    /**
     * Settings for the current redirection. They are replaced only when determineRedirection gets
     * non-null modeProps, so a call without them reuses the previous call's props, including an
     * origin already set to "facebook".
     */
    private var props = PackageRedirectionProps()
    /**
     * Held weakly so this process-wide object does not keep a finished activity alive. Every
     * launch reads it through currentActivity, and nothing opens if the activity has been
     * collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Package found by the most recent successful lookup, read by all routing and launch methods
     * and later by the biometric and downtime callbacks. A lookup that returns null leaves the
     * earlier package in place.
     */
    private var storePackage: KmmStorePackageModel? = null

    /**
     * Resolved lazily through Koin on first use, so a StoreLocalService definition must be
     * registered before the first non-contextual redirection.
     */
    private val storeService: StoreLocalService by inject()

    /**
     * Entry point, static for Java callers. The activity reference and props are set first because
     * every later step, including the async ones, reads them from object state.
     */
    @JvmStatic
    fun determineRedirection(
        activity: Activity,
        modeProps: PackageRedirectionProps? = null,
        packageId: String,
        diyPackageId: String? = null
    ) {

        activityRef = WeakReference(activity)

        modeProps?.let { props = modeProps}

        // Runs before the contextual check so a facebook origin also reaches contextual details
        // and the view_item event.
        trackFacebookOpen()

        /*Contextual offers open their own details page*/
        if (props.isContextual) {
            // Contextual offers skip the store lookup, and packageId is passed on as the offer id
            // in ContextualDetailsViewModel.Prefs.
            openContextualDetails((packageId))
            return
        }

        // The lookup runs in a new main-thread coroutine, so this method returns before any
        // routing happens. If no package is found, nothing opens and no event is logged.
        MainScope().launch {
            val storePackageModel = storeService.getStorePackageById(packageId)

            if (storePackageModel != null)  {
                storePackage = storePackageModel

                // The preselected product is set on the loaded model before routing, so every
                // route sees it.
                diyPackageId?.let {
                    storePackage?.diyPreselectedProduct = it
                }

                routeToActivationMethod()
            }
        }
    }

    /**
     * The first matching branch wins, so the order sets priority: a webservice method beats any
     * custom identifier. Example: a package with both sms and ks opens the web-view package page.
     * A custom identifier that is non-empty but not one of the four named ids opens basic details;
     * a package with no method at all falls through to BasicStorePackageDetailsActivity.
     */
    private fun routeToActivationMethod() = when {
        storePackage?.activationMethod?.webservice != null -> openWebServicePage()
        storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.EXPERIENCE.id -> openExperience()
        storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.AVTTOPUP.id ||
                storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.AUTORECHARGE.id -> authenticateThenOpen()
        storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.CALLINGTUNES.id -> showCallingTunesDowntime()
        storePackage?.activationMethod?.shortPackageMethod != null -> openShortDataPage()
        storePackage?.activationMethod?.webview != null -> openWebViewMethod()
        storePackage?.activationMethod?.groupMethod != null -> openLorroVo()
        storePackage?.activationMethod?.sms != null -> openWebViewPackagePage()
        // The plain let (without ?.) passes null into isNullOrEmpty, which counts it as empty.
        // Both ks and multiButton open the same screen.
        storePackage?.activationMethod?.ks.let { !it.isNullOrEmpty() } -> openMultiButtonPage()
        storePackage?.activationMethod?.multiButton.let { !it.isNullOrEmpty() } -> openMultiButtonPage()
        (storePackage?.activationMethod?.custom?.identifier?.length ?: 0) > 0 -> openBasicPackageDetails()
        else -> launchClass(BasicStorePackageDetailsActivity::class.java)
    }

    /**
     * The flow continues only if the downtime check calls DowntimeCallback.onContinue, which leads
     * to refreshActivity.
     */
    private fun showCallingTunesDowntime() {
        activityRef?.let {
            val downtimeLib = DowntimeLib()
            downtimeLib.checkAvailability(it, DownTimeFlowEnum.CALLINGTUNES.flow, DowntimeCallback())
        }
    }

    /**
     * Called when the user continues past the downtime check; lets the current activity handle it.
     */
    private fun refreshActivity() {
        // Logged here because this path never reaches launchIntent, which logs the event for every
        // other route.
        logViewItem()
        currentActivity()?.let {
            // Only these two activity types act on the continuation; any other activity gets only
            // the event.
            if (it is SessionActivity) it.submitContacts()
            else if (it is BaseComponentActivity<*>) it.startCallingTuneRequest()
        }
    }

    private fun openExperience() {
        currentActivity()?.let {
            val experienceId = storePackage?.activationMethod?.custom?.experienceId?.toInt()

            // With no experience id, nothing opens and no view_item is logged.
            if (experienceId != null) {
                // The experience route forwards only resultAction, resultCode and origin; package
                // extras and the video step do not apply.
                ExperienceRedirectionHelper.determineRedirection(
                    passedActivity = it,
                    props = ExperienceRedirectionHelperProps(
                        resultAction = props.resultAction,
                        resultCode = props.resultCode,
                        origin = props.origin),
                    experienceId
                )
            }
        }
    }

    private fun openWhatsNew(infoModels: ArrayList<WhatsNewInfoModels>) {
        val i = Intent(currentActivity(), WhatsNewGenericPackageActivity::class.java)
        // The info models travel as JSON under INFO_MODELS_TAG and not as parcelables.
        JsonUtils.putJsonExtra(i, "INFO_MODELS_TAG", infoModels)
        i.putExtra("isInfo", true)
        prepareAndLaunch(i)
    }

    /**
     * With fingerprint security, the prompt must succeed before routing; BiometricAuthCallback
     * then calls openTopUpOrDefault. Any other security type routes at once.
     */
    private fun authenticateThenOpen() = when {
        AppUtils.getSecurityType() == SecurityTypeEnum.FINGERPINT -> showFingerprintPrompt()
        else -> openTopUpOrDefault()
    }

    /**
     * Reached only from AVTTOPUP or AUTORECHARGE packages. AVTTOPUP goes to native payment;
     * AUTORECHARGE goes to the recurring flow.
     */
    private fun openTopUpOrDefault() = when {
        storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.AVTTOPUP.id -> openNativePayment()
        else -> openRecurringFlow()
    }

    private fun openBasicPackageDetails() {
        // PackageRouter picks the intent from the package and redirectParameter; prepareAndLaunch
        // then adds the shared extras.
        val launchIntent = PackageRouter.open(currentActivity(), storePackage, props.redirectParameter)
        prepareAndLaunch(launchIntent)
    }

    private fun openWebViewPage() {
        // A plain web page: missing title, URL or id become empty strings. This path skips
        // prepareAndLaunch, so there is no sticky package and no subscribe or isMyInternet extras.
        val intent = Intent(currentActivity(), WebViewActivity::class.java)
        intent.putExtra("Title", storePackage?.title ?: "")
        intent.putExtra("URL", storePackage?.activationMethod?.webview?.url ?: "")
        intent.putExtra("packageId", storePackage?.packageId ?: "")
        intent.putExtra("packageOpenedFrom", origin())
        launchWithVideo(intent)
    }

    private fun openLorroVo() {
        val i = Intent(currentActivity(), LorroVoActivityRedesign::class.java)
        val prefs = IntermediateViewModel.Prefs(storePackage?.packageId)
        // Screens on this pattern get the package id from ContainerPrefs rather than intent
        // extras. The prefs are saved before launching so they are in place when the screen opens.
        ContainerPrefs.saveIntermediatePrefs(prefs)
        launchWithVideo(i)
    }

    private fun logViewItem() {
        // Uses android.util.Pair; missing id or title are logged as empty strings.
        EventTracker.logEvent("view_item",
            Pair("item_id", storePackage?.packageId ?: ""),
            Pair("item_name", storePackage?.title ?: ""),
            Pair("origin", origin())
            )
    }
    private fun openMultiButtonPage() {
        val intent = Intent(currentActivity(), KsMultiButtonActivity::class.java)
        val prefs = KsMultiButtonPackageViewModel.Prefs(storePackage?.packageId)
        ContainerPrefs.saveKsMultiButtonPrefs(prefs)
        launchWithVideo(intent)
    }

    private fun openShortDataPage() {
        val i = Intent(currentActivity(), ShortDataPackageDetailsActivity::class.java)
        val prefs = ShortDataRedesignPackageViewModel.Prefs(storePackage?.packageId)
        ContainerPrefs.saveShortDataPrefs(prefs)
        launchWithVideo(i)
    }

    private fun openWebViewMethod() {
        // The check against false treats a null hasPackagePage like true. Example: hasPackagePage
        // null and openExternalBrowser true still opens the package page. The external browser is
        // used only when hasPackagePage is explicitly false.
        if (storePackage?.activationMethod?.webview?.hasPackagePage != false) {
            openWebViewPackagePage()
        } else if (storePackage?.activationMethod?.webview?.openExternalBrowser == true) {
            // Goes through launchWithVideo, so a package with a video or gif shows the video
            // screen instead of the browser.
            val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse(storePackage?.activationMethod?.webview?.url ?: ""))
            launchWithVideo(openUrl)
        } else {
            openWebViewPage()
        }
    }

    private fun openWebViewPackagePage() {
        val intent = Intent(currentActivity(), WebViewPackageDetailsActivity::class.java)
        val prefs = WebViewPackageViewModel.Prefs(storePackage?.packageId)
        ContainerPrefs.saveWebViewPackagePrefs(prefs)
        launchWithVideo(intent)
    }

    private fun openWebServicePage() {
        // This service name sends the package to the basic details screen instead of the
        // web-service screen.
        if (storePackage?.activationMethod?.webservice?.serviceName == "ivr_credit_extension_request") {
            launchClass(BasicStorePackageDetailsActivity::class.java)
        } else {
            val intent = Intent(currentActivity(), WebServicePackageDetailsActivity::class.java)
            val prefs = WebServicePackageViewModel.Prefs(storePackage?.packageId)
            ContainerPrefs.saveWebServicePrefs(prefs)
            launchWithVideo(intent)
        }
    }

    private fun launchClass(redirectActivity: Class<*>) {
        // A bare intent for the given class; prepareAndLaunch supplies all of its extras.
        val i = Intent(currentActivity(), redirectActivity)
        prepareAndLaunch(i)
    }

    private fun openNativePayment() {
        val i = Intent(currentActivity(), NativePaymentMainActivity::class.java)
        i.putExtra("isFromEvdaRen", props.isFromEvdaRen)
        prepareAndLaunch(i)
    }

    private fun openRecurringFlow() {
        // Both lookups search the audits for the current msisdn. Recurring details open only if
        // both a top-up and a card are found.
        val recurringInfoModel = ExperienceUtils.findRecurringTopUpByAsset(
            ContactSyncManager.getInstance().getAudits(AppSettings.getInstance().msisdn))
        val recurringCardModel = ExperienceUtils.findCardByAsset(
            ContactSyncManager.getInstance().getAudits(AppSettings.getInstance().msisdn))
        if (recurringInfoModel != null && recurringCardModel != null) {
            openRecurringDetails(recurringInfoModel, recurringCardModel)
        } else if (PrefsHelper.getBoolean("userHasSeenRecurringWhatsNew", "userHasSeenRecurringWhatsNew", false)) {
            openNativePayment()
        } else {

            currentActivity()?.let {
                val whatsNewPackagesInfo = ExperienceUtils.getWhatsNewPages(it)
                openWhatsNew(whatsNewPackagesInfo)
            }
        }
    }

    private fun openRecurringDetails(recurringModel: RecurringTopUpInfoModel, cardModel: CardListModel) {
        val i = Intent(currentActivity(), RecurringDetailsActivity::class.java)
        // Empty or null asset and date are left out rather than sent as empty extras.
        if (!recurringModel.asset.isNullOrEmpty()) {
            i.putExtra("phoneNumber", recurringModel.asset)
        }
        i.putExtra("amount", recurringModel.amount.toInt())
        if (!recurringModel.recurringDate.isNullOrEmpty()) {
            i.putExtra("day", recurringModel.recurringDate)
        }
        i.putExtra("isUpdate", true)
        i.putExtra("isFromEvdaRen", props.isFromEvdaRen)
        // Card and recurring models are posted sticky so the details screen can receive them after
        // it is created. prepareAndLaunch then posts the package too.
        EventBus.getDefault().postSticky(cardModel)
        EventBus.getDefault().postSticky(recurringModel)
        prepareAndLaunch(i)
    }

    /*
    * Prepare the extras, and pass the flow to launch with or without video
    * */
    private fun prepareAndLaunch(i: Intent?) {
        // Posted sticky even when the intent is null, replacing any previous sticky package for
        // later subscribers. The prepaid tag is sent as a string.
        EventBus.getDefault().postSticky(storePackage)
        i?.putExtra("packageId", storePackage?.packageId ?: "")
        i?.putExtra("packageOpenedFrom", origin())
        i?.putExtra("SubscribeUserToPrepaidTag", props.subscribeUserToPrepaidTag.toString())
        i?.putExtra("isMyInternet", props.isMyInternet)
        launchWithVideo(i)
    }

    private fun launchWithVideo(i: Intent?) {
        // When the video screen is chosen, the prepared intent is dropped: VideoActivity receives
        // only packageId and origin.
        if (shouldOpenVideo()) {
            val intent = Intent(currentActivity(), VideoActivity::class.java)
            intent.putExtra("packageId", storePackage?.packageId ?: "")
            intent.putExtra("packageOpenedFrom", origin())
            launchIntent(intent)
        } else {
            launchIntent(i)
        }
    }

    private fun openContextualDetails(omrId: String) {
        val launchIntent = Intent(currentActivity(), ContextualDetailsActivity::class.java)
        val sessionId = AppSettings.getInstance().contextualOffers?.sessionId
        val prefs = ContextualDetailsViewModel.Prefs(omrId, props.interactionPoint, sessionId)
        ContainerPrefs.saveContextualDetailsPrefs(prefs)
        launchWithVideo(launchIntent)
    }

    /**
     * Logs view_item before launching, whether or not a launch follows.
     */
    private fun launchIntent(launchIntent: Intent?) {
        logViewItem()
        currentActivity()?.let {
            if (it is SessionActivity) {
                if (launchIntent != null) {
                    try {
                        // A non-null resultCode selects startActivityForResult. Any launch
                        // exception, such as no app handling an ACTION_VIEW URL, is printed and
                        // swallowed.
                        if (props.resultCode != null) {
                            it.startActivityForResult(launchIntent, props.resultCode ?: 0)
                        } else {
                            it.startActivity(launchIntent)
                        }
                    } catch (ex: Exception) {
                        println(ex.message ?: "")
                    }
                }
            } else if (it is BaseComponentActivity<*>) {
                try {
                    it.launchIntent(launchIntent, props.resultAction)
                } catch (ex: Exception) {
                    println(ex.message ?: "")
                }
            }
        }
    }

    /**
     * Logic for launching store package with video.
     */
    private fun shouldOpenVideo(): Boolean {
        // Example: empty videoUrl, set gifUrl and origin "store" give true; the same package with
        // origin "video" gives false, so a launch from the video screen does not open the video
        // again.
        return (!storePackage?.videoUrl.isNullOrEmpty() || !storePackage?.gifUrl.isNullOrEmpty()) && origin() != "video"
    }

    private fun trackFacebookOpen() {
        // Sets the origin but never clears it, so it persists in props for later calls made
        // without new props.
        if (props.isFromFacebook) {
            props.origin = "facebook"
        }
    }

    private fun origin(): String {
        // A null origin becomes an empty string in extras and events.
        return props.origin ?: ""
    }

    /**
     * Errors and failed attempts only log an event and leave the user on the current screen;
     * success resumes routing from the shared storePackage.
     */
    private class BiometricAuthCallback : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            EventTracker.logEvent("failed_bio_authentication")
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            EventTracker.logEvent("failed_bio_authentication")
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            openTopUpOrDefault()
        }
    }

    private fun currentActivity(): Activity? {
        return activityRef?.get()
    }

    private fun showFingerprintPrompt() {
        // BiometricPrompt needs a FragmentActivity; with any other activity, this returns and
        // nothing opens.
        val activity = currentActivity() as? FragmentActivity ?: return
        val executor = ContextCompat.getMainExecutor(activity)
        val biometricPrompt = BiometricPrompt(activity, executor, BiometricAuthCallback())
        // Allowing device credentials lets the PIN, pattern or password pass the check as well as
        // a fingerprint.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(DSQApplication.getAppContext().getString(R.string.identify_fingeprint))
            .setDeviceCredentialAllowed(true)
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * onContinue resumes the flow; closing the modal ends it with nothing opened.
     */
    private class DowntimeCallback : DowntimeModalListener {
        override fun onContinue() { refreshActivity() }
        override fun onCloseView() {}
    }
}
