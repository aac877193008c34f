/*
 * Runs the app's launch screen. It loads configuration and catalogue data, plays a two-stage
 * splash animation, sends the user through the language, terms, login, consent and what's-new
 * screens as needed, and finally opens HomeActivity. onCreate starts with language selection.
 * runInitializationSequence then fires the background fetches, and all but the top-up fetch set a
 * Boolean flag when they succeed or fail. navigateNext is the central chain of gates, and most
 * onboarding screens re-enter it through onActivityResult. Once a pass gets past every gate,
 * checkVersionAndProceed polls the flags every second, then hands off to the animation, which
 * opens the home screen when the looping logo ends.
 */
package gr.dorvovik.whatsup.activities

import android.animation.Animator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable

import analytics.AnalyticsAIO
import app.api.ApiCalls
import app.api.ResponseCallback
import app.bundles.BundleSync
import app.bundles.DeepLinkHelper
import app.bundles.RemoteConfigHelper
import app.bundles.StorePackageRepository
import app.bundles.UserInfoStore
import data.c1status.C1StatusRepository
import app.binding.SplashScreenBinding
import dynamiclinks.DynamicLinkResolver
import listeners.PermissionCallback
import app.prefs.ContainerPrefs
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.ContextualOffers
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.LocalStoreHelper
import app.util3.NetworkUtils
import app.util3.PrefsHelper
import app.util3.SecurityChecks
import app.util3.SessionManager
import app.util3.StringUtils
import app.util3.SurveyManager
import app.util3.TeaserMapper
import app.util3.TermsAndConsentChecks
import app.util3.getSplashResId
import app.util3.getUpdateConfigDelay
import app.util3.isAnimationsDisabled
import app.util3.loadNewPackagesText
import app.util3.onAppStart
import app.util3.storePhonePlanFromAuth
import app.util3.syncSecuritySettings
import app.whatsnew.WhatsNewSelector

import com.google.gson.Gson

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.MainBundlesModel
import gr.dorvovik.whatsup.models.configurationmodels.ConfigurationGenericModel
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel
import gr.dorvovik.whatsup.models.configurationmodels.GenericExperiencesModel
import gr.dorvovik.whatsup.models.configurationmodels.GenericRewardConfigurationModel
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel
import gr.dorvovik.whatsup.models.configurationmodels.TeaserModel
import gr.dorvovik.whatsup.models.configurationmodels.TopUpGenericModel
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingIntroActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingLoginActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingLoginResultActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingSetLanguageActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingWhatsNewActivity
import gr.dorvovik.whatsup.services.domainmodels.ExperienceWinningsResponse
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse
import gr.dorvovik.whatsup.services.domainmodels.GetTokenSummaryResponse
import gr.dorvovik.whatsup.services.domainmodels.GetUserAuthenticationWith3GResponse
import gr.dorvovik.whatsup.services.domainmodels.RetrieveConsentResponse
import gr.dorvovik.whatsup.services.domainmodels.RetrieveDealsForYouCodesResponse
import gr.dorvovik.whatsup.services.request.DealsForYouRetrieveCodesRequest
import gr.dorvovik.whatsup.services.request.ExperiencesWinningSDPRequest
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.onboarding.KmmOnBoardingRepository
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.data.CustomDialogModel
import gr.valdato.sdk.data.CustomNoOptionsLayout
import gr.valdato.sdk.data.CustomOneOptionLayout
import gr.valdato.sdk.data.CustomTwoOptionsLayout

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * The Boolean flags below are written from network and repository callbacks and read by the
 * polling in checkVersionAndProceed. The only other writer is markSecondaryFetchesDone, which sets
 * flags to true and never clears them.
 */
class SplashScreenActivity : SessionActivity() {

    /**
     * Set to true only when the login screen returns without RESULT_OK. While true, navigateNext
     * skips the no-token login gate, and the value is forwarded to HomeActivity as the
     * "isTourMode" extra.
     */
    private var isTourMode: Boolean = false

    // Initial fetches; navigation waits until all of them are done.
    private var configurationLoaded: Boolean = false
    private var mainBundlesLoaded: Boolean = false
    private var mainStoreLoaded: Boolean = false
    /**
     * Set by whichever of the two requests in fetchStorePackages finishes first, so it can be true
     * before mainStoreLoaded is.
     */
    private var storePackagesLoaded: Boolean = false
    private var genericErrorsLoaded: Boolean = false
    private var genericExperiencesLoaded: Boolean = false
    private var experiencesLoaded: Boolean = false
    private var geolocationsLoaded: Boolean = false
    private var rewardConfigurationLoaded: Boolean = false

    // Fetches done only for logged in users.
    private var dealsForYouCodesLoaded: Boolean = false
    private var experienceWinningsLoaded: Boolean = false
    private var promotionsLoaded: Boolean = false
    private var tokenSummaryLoaded: Boolean = false
    private var contextualOffersLoaded: Boolean = false
    /**
     * Counted with the secondary group, and set by either outcome of setLanguageFromApp.
     */
    private var languageSynced: Boolean = false

    /**
     * Checked by areInitialFetchesDone, so it belongs to the initial group despite where it sits.
     */
    private var didYouKnowLoaded: Boolean = false
    /**
     * Filled in asynchronously by the dynamic link listener. It only reaches HomeActivity if it is
     * set before openHomeActivity builds the intent.
     */
    private var deepLink: Uri? = null
    /**
     * Nulled in onDestroy. Every use goes through a safe call, so delayed runnables that fire
     * after destroy do nothing.
     */
    private var binding: SplashScreenBinding? = null
    /**
     * animationStarted and pendingNavigation form a handshake. If navigation is ready before the
     * logo loop starts, pendingNavigation is set, and the logo's start listener replays
     * handleIntentExtras.
     */
    private var animationStarted: Boolean = false
    private var pendingNavigation: Boolean = false
    private val configurationRepository by inject<ConfigurationRepository>()
    private val onBoardingRepository by inject<KmmOnBoardingRepository>()
    private val storeLocalService by inject<StoreLocalService>()
    /**
     * Reassigned in startAnimation from AppUtils.isAnimationsDisabled. When it is false,
     * playAnimationThenProceed opens home directly without waiting for any animation.
     */
    private var useSplashAnimation: Boolean = true

    /**
     * The response body is discarded. Only the outcome is persisted, as a Boolean pref, and the
     * flag is set on both paths so navigation never stalls on this call.
     */
    private fun fetchGeolocation() {
        ApiCalls.getGeolocations(object : ResponseCallback<GeolocationsModel>(this) {
            override fun onError(model: ErrorMessageAndTitleModel) {
                geolocationsLoaded = true
                val TAG = "GeolocationWebService"
                val message = "FailedOnSplashScreen"
                Log.e(TAG, message)
                PrefsHelper.putBoolean(
                    false,
                    "geolocationResponseIsSuccessful",
                    "geolocationResponseIsSuccessful"
                )
            }

            override fun onSuccess(response: GeolocationsModel?) {
                geolocationsLoaded = true
                PrefsHelper.putBoolean(
                    true,
                    "geolocationResponseIsSuccessful",
                    "geolocationResponseIsSuccessful"
                )
            }
        })
    }

    private fun fetchRewardConfiguration() {
        ApiCalls.getRewards(object : ResponseCallback<GenericRewardConfigurationModel>(this) {
            // On failure, any locally stored rewards config is applied instead. A null response on
            // success leaves the current setting unchanged.
            override fun onError(model: ErrorMessageAndTitleModel?) {
                AppUtils.loadRewardsConfig()?.rewardConfigurationModel?.let {
                    AppSettings.getInstance().rewardConfiguration = it
                }
                rewardConfigurationLoaded = true
            }

            override fun onSuccess(response: GenericRewardConfigurationModel?) {
                response?.rewardConfigurationModel?.let {
                    AppSettings.getInstance().rewardConfiguration = it
                }
                rewardConfigurationLoaded = true
            }
        })
    }

    /**
     * Two independent requests share storePackagesLoaded. Only the second one also sets
     * mainStoreLoaded, so both must finish before the initial gate passes.
     */
    private fun fetchStorePackages() {
        configurationRepository.getStorePackages(
            {
                storePackagesLoaded = true
            },
            {
                storePackagesLoaded = true
            }
        )
        ApiCalls.getStorePackages(object : ResponseCallback<MainStoreModel>(this) {
            override fun onError(model: ErrorMessageAndTitleModel?) {
                mainStoreLoaded = true
                storePackagesLoaded = true
            }

            override fun onSuccess(response: MainStoreModel?) {
                response?.let {
                    // The main store is synced only when a non-null response arrives. On error,
                    // the store set up by loadDefaultStoreIfEmpty stays in use.
                    StorePackageRepository.syncMainStore(it)
                }
                mainStoreLoaded = true
                storePackagesLoaded = true
            }
        })
    }

    private fun fetchGenericErrorConfig() {
        ApiCalls.getErrors(object : ResponseCallback<GenericErrorModel>(this) {
            override fun onError(error: ErrorMessageAndTitleModel) {
                genericErrorsLoaded = true
            }

            // A null response is still passed to BundleSync.updateErrors. On error, the existing
            // error config is left as it is.
            override fun onSuccess(response: GenericErrorModel?) {
                BundleSync.updateErrors(response)
                genericErrorsLoaded = true
            }
        })
    }

    /**
     * Same shape as fetchStorePackages. The repository call sets experiencesLoaded and the
     * ApiCalls call sets genericExperiencesLoaded. The success body is not stored here.
     */
    private fun fetchExperiences() {
        configurationRepository.getExperiences(
            {
                experiencesLoaded = true
            },
            {
                experiencesLoaded = true
            }
        )
        ApiCalls.getExperiences(object : ResponseCallback<GenericExperiencesModel>(this) {
            override fun onError(model: ErrorMessageAndTitleModel) {
                genericExperiencesLoaded = true
            }

            override fun onSuccess(response: GenericExperiencesModel?) {
                genericExperiencesLoaded = true
            }
        })
    }

    private fun fetchTokenSummary() {
        // Only the WHATSUP and KS plans request a summary. Every other plan marks the flag done at
        // once, so the secondary gate is not held up.
        if (PhonePlanEnum.WHATSUP.Compare(AppSettings.getInstance().getPhonePlan()) || PhonePlanEnum.KS.Compare(AppSettings.getInstance().getPhonePlan())) {
            ApiCalls.loadTokenSummary(object : ResponseCallback<GetTokenSummaryResponse?>(this) {
                override fun onError(error: ErrorMessageAndTitleModel) {
                    tokenSummaryLoaded = true
                }

                override fun onErrorWithCode(error: ErrorMessageAndTitleModel?, errorCode: String?) {
                    tokenSummaryLoaded = true
                }

                override fun onSuccess(response: GetTokenSummaryResponse?) {
                    response?.let {
                        AppSettings.getInstance().setTokenSummary(it)
                    }
                    // The event is logged only when the active token count is present, with the
                    // count converted to Int and then to a string.
                    response?.numOfActiveTokens?.let { tokens ->
                        EventTracker.logEvent(
                            "active_rewards_sum",
                            Pair("active_rewards", tokens.toInt().toString())
                        )
                    }
                    tokenSummaryLoaded = true
                }
            })
        } else {
            tokenSummaryLoaded = true
        }
    }

    private fun fetchConfiguration() {
        // On error the settings fall back to defaults. On success the response is applied first,
        // then each optional section that is present is migrated. configurationLoaded is set last,
        // so callContextualIfReady sees the migrated data.
        ApiCalls.getConfiguration(object : ResponseCallback<ConfigurationGenericModel>(this) {
            override fun onError(model: ErrorMessageAndTitleModel?) {
                AppSettings.resetDefaults()
                configurationLoaded = true
            }

            override fun onSuccess(response: ConfigurationGenericModel?) {
                AppSettings.applyConfiguration(response)

                response?.surpriseReward?.let {
                    LocalStoreHelper.migrateSurpriseReward(it)
                }

                response?.bafInvitationBottomSheetModel?.let {
                    LocalStoreHelper.migrateBafInvitation(it)
                }

                response?.bottomSheetPrompts?.let {
                    LocalStoreHelper.migrateBottomSheetPrompts(it)
                }

                response?.whatsNewFeatures?.let {
                    LocalStoreHelper.migrateWhatsNewFeatures(it)
                }

                response?.surveysModel?.let {
                    SurveyManager.migrateSurveys(it)
                }

                response?.teaserModel?.let {
                    updateKmmTeasers(it)
                }

                // showDowntimeDialog may return early when no version name is available; the flag
                // below is set either way.
                showDowntimeDialog(response)
                configurationLoaded = true
            }

        })
    }

    private fun fetchMainBundles() {
        ApiCalls.getBundleGroups(object : ResponseCallback<MainBundlesModel>(this) {
            override fun onError(error: ErrorMessageAndTitleModel?) {
                mainBundlesLoaded = true
            }

            override fun onSuccess(response: MainBundlesModel?) {
                BundleSync.updateBundles(response)
                mainBundlesLoaded = true
            }
        })
    }

    /**
     * A granted permission goes on to operator routing, and a denied one goes straight to the
     * login screen.
     */
    private fun checkPhonePermission() {
        if (!ExperienceUtils.hasPhoneStatePermission(this)) {
            requestPermissionWithCallback("android.permission.READ_PHONE_STATE", object : PermissionCallback {
                override fun onGranted() {
                    routeByOperatorCode()
                }

                override fun onDenied() {
                    startLoginActivity()
                }

            })
        } else {
            routeByOperatorCode()
        }
    }

    private fun routeByOperatorCode() {
        // The primary operator code wins whenever it is non-empty. For example, an empty primary
        // with a matching secondary leads to authentication. A non-empty primary without the
        // marker leads to login, and the secondary is ignored.
        val primary = SessionManager.from(this).primaryOperatorCode()
        val secondary = SessionManager.from(this).secondaryOperatorCode()
        val isWhatsUp = if (StringUtils.isNotEmpty(primary)) {
            primary?.contains("DORVOVIK") == true
        } else {
            secondary?.contains("DORVOVIK") == true
        }

        if (isWhatsUp) {
            fetchUserAuthentication()
        } else {
            startLoginActivity()
        }
    }

    private fun fetchUserAuthentication() {
        // Every failure ends on OnBoardingLoginResultActivity. The existing comment covers how
        // error codes map to results.
        ApiCalls.authenticateWith3G(object : ResponseCallback<GetUserAuthenticationWith3GResponse>(this) {
            override fun onError(error: ErrorMessageAndTitleModel) {
                launchLoginResult(LoginErrorResultEnum.CANCEL)
            }

            override fun onErrorWithCode(error: ErrorMessageAndTitleModel?, errorCode: String?) {
                // "AUTERR02" maps to NON_DORVOVIK. Every other error code maps to CANCEL.
                if (errorCode == "AUTERR02") {
                    launchLoginResult(LoginErrorResultEnum.NON_DORVOVIK)
                } else {
                    launchLoginResult(LoginErrorResultEnum.CANCEL)
                }
            }

            override fun onSuccess(response: GetUserAuthenticationWith3GResponse?) {
                // The phone plan from the response is stored before the plan check runs.
                AppUtils.storePhonePlanFromAuth(response)

                if (ExperienceUtils.isWhatsUpPlan()) {
                    isTourMode = false
                    navigateNext()
                } else {
                    // Clearing both tokens means that any later navigateNext sees no token and
                    // takes the login route.
                    UserInfoStore.updateToken("")
                    AppSettings.getInstance().setToken("")
                    launchLoginResult(LoginErrorResultEnum.NON_WU)
                }
            }
        })
    }

    private fun launchLoginResult(result: LoginErrorResultEnum) {
        val intent = Intent(this, OnBoardingLoginResultActivity::class.java)
        intent.putExtra("login_result", result.name)
        // Request code 10. onActivityResult sends any result from this screen back to the login
        // screen.
        startActivityForResult(intent, 10)
    }

    private fun fetchConsentTerms() {
        ApiCalls.retrieveConsent(object : ResponseCallback<RetrieveConsentResponse>(this) {
            // A failed request still marks the terms as seen. The consent gate in navigateNext
            // then passes, and this call is not repeated on later passes.
            override fun onError(error: ErrorMessageAndTitleModel?) {
                PrefsHelper.putBoolean(
                    true,
                    "gr.dorvovik.whatsup.userHasSeenConsentTerms",
                    "gr.dorvovik.whatsup.userHasSeenConsentTerms"
                )
                navigateNext()
            }

            override fun onSuccess(response: RetrieveConsentResponse?) {
                if (isConsentEmpty(response)) {
                    // The consent screen returns under CONSENT_REQUEST_CODE, and onActivityResult
                    // calls navigateNext whatever the result. The seen pref is not written on that
                    // path.
                    if (TermsAndConsentChecks.shouldAskForConsent()) {
                        val consentIntent = Intent(this@SplashScreenActivity, AlignedConsentTermsActivity::class.java)
                        startActivityForResult(consentIntent, CONSENT_REQUEST_CODE)
                    } else {
                        PrefsHelper.putBoolean(
                            true,
                            "gr.dorvovik.whatsup.userHasSeenConsentTerms",
                            "gr.dorvovik.whatsup.userHasSeenConsentTerms"
                        )
                        navigateNext()
                    }
                } else {
                    PrefsHelper.putBoolean(
                        true,
                        "gr.dorvovik.whatsup.userHasSeenConsentTerms",
                        "gr.dorvovik.whatsup.userHasSeenConsentTerms"
                    )
                    // Five response fields are copied into AppSettings setters exactly as they
                    // stand.
                    AppSettings.getInstance().setPaymentToken(response?.personalizedService)
                    AppSettings.getInstance().setSessionToken(response?.personalizedAdvertisement)
                    AppSettings.getInstance().setAccountNumber(response?.personalDataProcessing)
                    AppSettings.getInstance().setCustomerName(response?.profilePreservation)
                    AppSettings.getInstance().setUserTypeLabel(response?.register11)

                    // The big-data flag is set when any of these three values is "Y", and
                    // cleared otherwise. profilePreservation does not count.
                    PrefsHelper.putBoolean(
                        StringUtils.equalsSafe(response?.personalizedService, "Y")
                            || StringUtils.equalsSafe(response?.personalizedAdvertisement, "Y")
                            || StringUtils.equalsSafe(response?.personalDataProcessing, "Y"),
                        "gr.dorvovik.whatsup.userHasConsentForBigData",
                        "gr.dorvovik.whatsup.userHasConsentForBigData"
                    )
                    navigateNext()
                }
            }
        })
    }

    /**
     * True when all four checked fields are null or empty, and also when the response itself is
     * null. register11 is not checked, so a response with only register11 filled in still counts
     * as empty.
     */
    private fun isConsentEmpty(response: RetrieveConsentResponse?): Boolean =
        response?.profilePreservation.isNullOrEmpty()
            && response?.personalizedService.isNullOrEmpty()
            && response?.personalizedAdvertisement.isNullOrEmpty()
            && response?.personalDataProcessing.isNullOrEmpty()

    private fun checkNetworkAndProceed() {
        // Without mobile data, operator-based authentication is skipped and the user goes straight
        // to the login screen.
        if (!NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext())) {
            startLoginActivity()
        } else {
            checkPhonePermission()
        }
    }

    /**
     * Runs after language selection is settled. It restores or syncs user info and loads local
     * bundles and the default store, so data is available even if every fetch fails.
     */
    private fun runInitializationSequence() {
        if (DBHelper.getUserInfoDataBaseModel() != null) {
            BundleSync.restoreUserInfo()
        } else {
            UserInfoStore.syncUserInfo(true)
        }
        BundleSync.loadBundles()
        StorePackageRepository.loadDefaultStoreIfEmpty()
        // MainScope is not tied to this activity's lifecycle, so package initialisation keeps
        // running after the activity finishes.
        MainScope().launch {
            val newPackages = AppUtils.loadNewPackagesText()
            storeLocalService.initPackagesIfEmpty(newPackages)
        }
        fetchMainBundles()
        fetchStorePackages()
        fetchExperiences()
        fetchConfiguration()
        fetchTopUpConfig()
        fetchDidYouKnowConfiguration()
        fetchGeolocation()
        // These calls run in a lifecycle-bound IO coroutine. Remote config and security sync set
        // no flag, so nothing waits for them.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            fetchMainBundles()
            fetchGenericErrorConfig()
            fetchRewardConfiguration()
            showDialogForUser()
            AppUtils.syncSecuritySettings()
        }
        // Called right away without waiting for the fetches above. The waiting happens later, in
        // checkVersionAndProceed.
        navigateNext()
    }

    /**
     * True once all six secondary flags are set. markSecondaryFetchesDone sets them in one go for
     * users who skip these fetches.
     */
    private fun isSecondaryFetchesDone(): Boolean {
        return promotionsLoaded && experienceWinningsLoaded && dealsForYouCodesLoaded &&
            tokenSummaryLoaded && contextualOffersLoaded && languageSynced
    }

    /**
     * Used when the user has no token, is not on the WhatsUp plan, or has entered tour mode, so
     * the secondary gate passes without any request being made.
     */
    private fun markSecondaryFetchesDone() {
        dealsForYouCodesLoaded = true
        experienceWinningsLoaded = true
        promotionsLoaded = true
        tokenSummaryLoaded = true
        contextualOffersLoaded = true
        languageSynced = true
    }

    /**
     * Ten flags are checked. fetchTopUpConfig sets none of them, so its result is never waited
     * for.
     */
    private fun areInitialFetchesDone(): Boolean {
        return mainBundlesLoaded && configurationLoaded && mainStoreLoaded && storePackagesLoaded &&
            genericErrorsLoaded && genericExperiencesLoaded && experiencesLoaded &&
            geolocationsLoaded && rewardConfigurationLoaded && didYouKnowLoaded
    }

    /**
     * Builds the descriptors for the one-, two- and no-option layouts from this app's resources,
     * then passes them to DowntimeLib.init with the configuration's downtimeLibModel.
     */
    fun showDowntimeDialog(response: ConfigurationGenericModel?) {
        val oneOptionLayout = CustomOneOptionLayout(
            R.layout.item_custom_one_option_dialog,
            R.id.title_one_option,
            R.id.message_one_option,
            R.id.button_one_option,
            R.id.button_one_option_text
        )
        val twoOptionLayout = CustomTwoOptionsLayout(
            R.layout.item_cutom_two_options_dialog,
            R.id.title_two_options,
            R.id.message_two_options,
            R.id.first_button_two_options,
            R.id.second_button_two_options
        )
        val zeroOptionLayout = CustomNoOptionsLayout(
            R.layout.item_custom_no_options_dialog,
            R.id.title_no_option,
            R.id.message_no_option
        )
        val customDialog = CustomDialogModel(
            twoOptionLayout,
            zeroOptionLayout,
            oneOptionLayout
        )
        // If the package info or its versionName is null, the method returns before
        // DowntimeLib.init, and no downtime handling is set up.
        val versionName = packageManager?.getPackageInfo(
            DSQApplication.getAppContext().packageName,
            0
        )?.versionName
            ?: return
        DowntimeLib.init(
            response?.downtimeLibModel,
            this.packageName,
            versionName,
            false,
            null,
            customDialog
        )
    }

    /**
     * Teasers are mapped first. An empty mapped list returns without touching storage.
     */
    private fun updateKmmTeasers(teasers: ArrayList<TeaserModel>) {
        val mappedTeasers = TeaserMapper.mapTeasers(teasers)
        if (mappedTeasers.isEmpty()) return

        // A serialisation failure prints the message and yields an empty string, which the check
        // below treats as nothing to store.
        val jsonString = try {
            Gson().toJson(mappedTeasers)
        } catch (e: Exception) {
            val msg = e.message ?: ""
            println(msg)
            ""
        }

        if (!jsonString.isNullOrEmpty()) {
            MainScope().launch {
                storeLocalService.updateTeaserFromResponse(jsonString)
            }
        }
    }

    /**
     * Both outcomes set didYouKnowLoaded; the configuration content is handled inside the
     * repository.
     */
    private fun fetchDidYouKnowConfiguration() {
        configurationRepository.getDidYouKnowConfiguration(
            {
                didYouKnowLoaded = true
            },
            {
                didYouKnowLoaded = true
            }
        )
    }

    private fun setupFirebaseDynamicLinks() {
        // Both listeners are bound to this activity. Success with null link data leaves deepLink
        // null, and failure is reported with fixed labels.
        DynamicLinkResolver
            .getInstance()
            .getLinkData(this.intent)
            .addOnSuccessListener(this) { linkData ->
                if (linkData != null) {
                    deepLink = linkData.link
                }
            }
            .addOnFailureListener(this) {
                DSQApplication.reportCrash("FireBaseDynamicLinkListener", "Failure", "", "")
            }
    }

    /**
     * Errors are ignored and no flag is set. The stored top-up config is replaced only when a
     * non-null response arrives.
     */
    private fun fetchTopUpConfig() {
        ApiCalls.loadTopUp(object : ResponseCallback<TopUpGenericModel?>(this) {
            override fun onError(error: ErrorMessageAndTitleModel?) = Unit

            override fun onSuccess(response: TopUpGenericModel?) {
                response?.let {
                    AppSettings.getInstance().setTopUpGeneric(it)
                }
            }
        })
    }

    private fun fetchContextualOffers() {
        if (ContextualOffers.isContextualAvailable()) {
            // Stored offers are cleared before the request, so a failed call leaves null rather
            // than offers from an earlier run.
            AppSettings.getInstance().setContextualOffers(null)
            ApiCalls.getContextualOffers(object : ResponseCallback<GetContextualOffersResponse>(this) {
                override fun onError(error: ErrorMessageAndTitleModel?) {
                    AppSettings.getInstance().setContextualOffers(null)
                    contextualOffersLoaded = true
                }

                override fun onSuccess(response: GetContextualOffersResponse?) {
                    response?.let {
                        AppSettings.getInstance().setContextualOffers(it)
                    }
                    contextualOffersLoaded = true
                }
            })
        } else {
            // When contextual offers are unavailable, the flag is set at once without a request.
            contextualOffersLoaded = true
        }
    }

    /**
     * Starts the secondary fetches. Promotions are posted one second later, and contextual offers
     * wait for the configuration through callContextualIfReady.
     */
    private fun startDataFetches() {
        fetchDealsForYouCodes()
        fetchExperienceWinnings()
        Handler().postDelayed({
            fetchPromotions()
        }, 1000)
        fetchTokenSummary()
        callContextualIfReady()
        syncLanguageWithApp()
    }

    private fun syncLanguageWithApp() {
        onBoardingRepository.setLanguageFromApp(
            {
                languageSynced = true
            },
            {
                languageSynced = true
            }
        )
    }

    // Contextual offers need the configuration, so retry until it has loaded.
    private fun callContextualIfReady() {
        if (configurationLoaded) {
            fetchContextualOffers()
        } else {
            // The retry runs in lifecycleScope, so it stops when the activity is destroyed. For
            // example, if the configuration lands at 120 ms, the checks run at 0, 50, 100 and 150
            // ms, and the fetch starts at about 150 ms.
            lifecycleScope.launch {
                delay(50)
                callContextualIfReady()
            }
        }
    }

    /**
     * The extras bundle goes to the home screen only when an intent, extras and a non-empty token
     * all exist. Otherwise null is passed and the home screen gets no extras.
     */
    private fun handleIntentExtras(intent: Intent?) {
        if (intent == null) {
            playAnimationThenProceed(null)
            return
        }
        val bundle = intent.extras
        if (bundle == null) {
            playAnimationThenProceed(null)
            return
        }
        if (StringUtils.isEmpty(AppSettings.getInstance().getToken())) {
            playAnimationThenProceed(null)
            return
        }
        playAnimationThenProceed(bundle)
    }

    private fun playAnimationThenProceed(bundle: Bundle?) {
        if (!useSplashAnimation) {
            openHomeActivity(bundle)
            return
        }
        // The logo loop is already running. The old listeners are replaced and the repeat count is
        // changed from INFINITE to 1, so the loop ends soon and its end opens the home screen.
        if (animationStarted) {
            binding?.let {
                it.splashAnimation.removeAllAnimatorListeners()
                it.splashAnimation.setRepeatCount(1)
                it.splashAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        openHomeActivity(bundle)
                    }
                })
            }
        } else {
            // The logo has not started yet. Its onAnimationStart listener sees this flag and calls
            // handleIntentExtras again.
            pendingNavigation = true
        }
    }

    /**
     * The gates run in a fixed order: terms or tracking policy, compromised device, missing token,
     * consent, and what's new. Each one that fires launches something and returns. Launched
     * screens call back into this method from onActivityResult, so it runs many times per launch.
     */
    private fun navigateNext() {
        if (TermsAndConsentChecks.isTermsAndConditionsReviewDue() || TrackingDataPolicyModel.getModel().shouldShowTrackingPolicy()) {
            startIntroActivity()
            return
        }
        // The rooted-device warning is started without a result, so nothing here re-enters the
        // flow afterwards.
        if (SecurityChecks.isDeviceCompromised()) {
            startSplashIntent()
            return
        }
        // Without a token, and outside tour mode, the user goes through the login route. None of
        // the later steps run.
        if (!isTourMode && StringUtils.isEmpty(AppSettings.getInstance().getToken())) {
            handleDeepLinkQr()
            return
        }
        // The consent gate applies only to users with a token whose seen pref is still false.
        // fetchConsentTerms re-enters this method when it is done.
        if (PrefsHelper.getBoolean(
                "gr.dorvovik.whatsup.userHasSeenConsentTerms",
                "gr.dorvovik.whatsup.userHasSeenConsentTerms",
                false
            ) == false && StringUtils.isNotEmpty(
                AppSettings.getInstance().getToken()
            )
        ) {
            fetchConsentTerms()
            return
        }
        // Runs on every pass that gets this far, including the pass after the what's-new screen
        // returns.
        startAnimation()
        val pendingWhatsNew = LocalStoreHelper.getPendingWhatsNew(this)
        // A pending what's-new entry counts only if WhatsNewSelector picks a feature from it. The
        // screen returns under code 9, which re-enters navigateNext.
        val hasWhatsNew = !pendingWhatsNew.isNullOrEmpty() &&
            WhatsNewSelector.selectFeature(pendingWhatsNew) != null
        if (hasWhatsNew) {
            startWhatsNewActivity()
            return
        }
        // Secondary fetches run only for users with a token on the WhatsUp plan. Everyone else has
        // those flags marked done.
        if (StringUtils.isNotEmpty(AppSettings.getInstance().getToken()) && ExperienceUtils.isWhatsUpPlan()) {
            startDataFetches()
        } else {
            markSecondaryFetchesDone()
        }

        // The first check runs 500 ms later, and checkVersionAndProceed then polls every second
        // until everything has loaded.
        Handler().postDelayed({
            checkVersionAndProceed()
        }, 500)
    }

    private fun startLoginActivity() {
        isTourMode = false
        // Request code 7. RESULT_OK returns to navigateNext as a logged-in user, and any other
        // result enters tour mode.
        startActivityForResult(Intent(this, OnBoardingLoginActivity::class.java), 7)
    }

    private fun startIntroActivity() {
        // Request code 6. Only RESULT_OK continues; any other result finishes the splash screen.
        startActivityForResult(Intent(this, OnBoardingIntroActivity::class.java), 6)
    }

    private fun startSplashIntent() {
        startActivity(SecurityChecks.createRootedWarningIntent(this, "splashScreen"))
    }

    private fun startWhatsNewActivity() {
        startActivityForResult(Intent(this, OnBoardingWhatsNewActivity::class.java), 9)
    }

    private fun handleDeepLinkQr() {
        // When the launching intent carries a data path, DeepLinkHelper takes over with a new
        // ACTION_VIEW intent and the network and operator check is skipped. Request code 12 later
        // clears intent.data so this branch is not taken again.
        val path = intent.data?.path
        if (path != null) {
            val myIntent = Intent()
            myIntent.action = Intent.ACTION_VIEW
            DeepLinkHelper(WeakReference(this), myIntent, Uri.parse(path), "dobQr", false)
            return
        }
        checkNetworkAndProceed()
    }

    private fun startAnimation() {
        // Sets whether navigation waits for the animation, then starts the intro animation on the
        // main dispatcher.
        useSplashAnimation = AppUtils.isAnimationsDisabled(this)
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            startSplashAnimation()
        }
    }

    private fun openHomeActivity(bundle: Bundle?) {
        // Guards against a second launch, since handleIntentExtras can be reached from both the
        // poll and the logo's start listener.
        if (isFinishing) {
            return
        }
        val intent = Intent(this@SplashScreenActivity, HomeActivity::class.java).apply {
            // The original launch data, the tour mode flag and any resolved deep link are
            // forwarded to HomeActivity.
            data = this@SplashScreenActivity.intent.data
            putExtra("isTourMode", isTourMode)
            deepLink?.let {
                putExtra("deepLink", it.toString())
            }
            if (bundle != null) {
                putExtras(bundle)
            }
        }

        // When a bundle exists, it is put on the intent again and also passed to startActivity as
        // the options bundle.
        if (bundle != null) {
            intent.putExtras(bundle)
            startActivity(intent, bundle)
        } else {
            startActivity(intent)
        }
        // The splash screen finishes, so back navigation from home does not return here.
        this@SplashScreenActivity.finish()
    }

    private fun fetchDealsForYouCodes() {
        ApiCalls.retrieveDealsForYouCodes(
            DealsForYouRetrieveCodesRequest(),
            object : ResponseCallback<RetrieveDealsForYouCodesResponse?>(this) {
                override fun onError(error: ErrorMessageAndTitleModel?) {
                    // The outcome is kept in a pref: true after a failure and false after a
                    // success. The response body is not stored here.
                    PrefsHelper.putBoolean(
                        true,
                        "gr.dorvovik.whatsup.retrieveD4UCodeFailed",
                        "gr.dorvovik.whatsup.retrieveD4UCodeFailed"
                    )
                    dealsForYouCodesLoaded = true
                }

                override fun onSuccess(response: RetrieveDealsForYouCodesResponse?) {
                    PrefsHelper.putBoolean(
                        false,
                        "gr.dorvovik.whatsup.retrieveD4UCodeFailed",
                        "gr.dorvovik.whatsup.retrieveD4UCodeFailed"
                    )
                    dealsForYouCodesLoaded = true
                }
            })
    }

    /**
     * Only completion matters here. The response is ignored and either outcome sets
     * experienceWinningsLoaded.
     */
    private fun fetchExperienceWinnings() {
        ApiCalls.getExperienceWinnings(
            ExperiencesWinningSDPRequest(),
            object : ResponseCallback<ExperienceWinningsResponse>(this) {
                override fun onError(error: ErrorMessageAndTitleModel?) {
                    experienceWinningsLoaded = true
                }

                override fun onSuccess(response: ExperienceWinningsResponse?) {
                    experienceWinningsLoaded = true
                }
            })
    }

    private fun fetchPromotions() {
        // When the feature is disabled, the flag is set at once. Otherwise the success value is
        // stored through setPrivacyConsentHandler, and a failure only sets the flag.
        if (AppSettings.getInstance().isC1RetrieveStatusEnabled()) {
            C1StatusRepository().fetchC1Status({ onSuccess ->
                AppSettings.getInstance().setPrivacyConsentHandler(onSuccess)
                promotionsLoaded = true
            }, {
                promotionsLoaded = true
            })
        } else {
            promotionsLoaded = true
        }
    }

    private fun startSplashAnimation() {
        // Stage one plays the intro animation once (repeat count 0). Its end listener switches to
        // the looping logo in playSplashLogo.
        binding?.let { binding ->
            binding.splashAnimation.setAnimation(AppUtils.getSplashResId())
            binding.splashAnimation.setFrame(0)
            binding.splashAnimation.setRepeatCount(0)
            binding.splashAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    playSplashLogo()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        // The intro starts after the configured delay, and the static pre-load logo is hidden at
        // the same moment so the two never show together.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.let {
                it.preLoadLogo.visibility = View.GONE
                it.splashAnimation.visibility = View.VISIBLE
                it.splashAnimation.playAnimation()
            }
        }, AppUtils.getUpdateConfigDelay().toLong())
    }

    private fun checkVersionAndProceed() {
        // Polls every second. For example, if everything finishes 2.3 s after navigateNext, the
        // checks run at 0.5 s, 1.5 s and 2.5 s, and navigation starts at 2.5 s.
        if (areInitialFetchesDone() && isSecondaryFetchesDone()) {
            // Both prefs are written only after every fetch has finished, so an interrupted launch
            // does not record the fixed version code or clear the language update flag.
            PrefsHelper.putInt(
                2504105,
                "appVersionCode",
                "appVersionCode"
            )
            PrefsHelper.putBoolean(
                false,
                "mustUpdateConfigForLanguage",
                "mustUpdateConfigForLanguage"
            )
            handleIntentExtras(intent)
        } else {
            Handler().postDelayed({ checkVersionAndProceed() }, 1000)
        }
    }

    private fun checkLanguageSelected() {
        // First-time users see the language screen before any data is loaded. Request code 11
        // returns with RESULT_OK to start initialisation, and any other result finishes.
        if (PrefsHelper.getBoolean(
                "userHasSeenLanguageSelection",
                "userHasSeenLanguageSelection",
                false
            ) == false
        ) {
            ContainerPrefs.saveSetLanguagePrefs(SetLanguageViewModel.Prefs(false))
            startActivityForResult(Intent(this, OnBoardingSetLanguageActivity::class.java), 11)
        } else {
            runInitializationSequence()
        }
    }

    /**
     * Routes each onboarding result back into the flow. Codes 8 (consent) and 9 (what's new)
     * continue whatever the result. Any unlisted code finishes the splash screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            6 -> if (resultCode == RESULT_OK) {
                navigateNext()
            } else {
                finish()
            }

            7 -> if (resultCode == RESULT_OK) {
                isTourMode = false
                navigateNext()
            } else {
                // Tour mode lets navigateNext pass without a token. With no token, the consent
                // gate is skipped, so the secondary flags are marked done here.
                isTourMode = true
                markSecondaryFetchesDone()
                navigateNext()
            }

            8 -> navigateNext()
            9 -> navigateNext()
            10 -> startLoginActivity()
            11 -> if (resultCode == RESULT_OK) {
                runInitializationSequence()
            } else {
                finish()
            }

            // Clearing intent.data stops handleDeepLinkQr from launching the deep link helper
            // again on this pass.
            12 -> {
                intent.data = null
                navigateNext()
            }

            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before checkLanguageSelected, because that can reach the
        // animation code, which reads the binding.
        super.onCreate(savedInstanceState)
        binding = SplashScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AppUtils.onAppStart()
        initTracking()
        setupFirebaseDynamicLinks()
        // The compromised-device result is stored before any navigation; navigateNext runs the
        // same check again later.
        AppSettings.getInstance().setCheckingBalance(SecurityChecks.isDeviceCompromised())
        checkLanguageSelected()
        // Cancels the notification with this fixed id.
        cancelNotification(12345)
    }

    /**
     * Stage two swaps to the logo animation and loops it. Its start listener marks
     * animationStarted, and it handles any navigation that was ready too early.
     */
    private fun playSplashLogo() {
        binding?.let {
            it.splashAnimation.removeAllAnimatorListeners()
            it.splashAnimation.setAnimation(R.raw.splash_logo_v2)
            it.splashAnimation.setFrame(0)
            // An INFINITE repeat count loops the logo until playAnimationThenProceed sets a finite
            // count.
            it.splashAnimation.setRepeatCount(LottieDrawable.INFINITE)
            it.splashAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animationStarted = true
                    if (pendingNavigation) {
                        handleIntentExtras(this@SplashScreenActivity.intent)
                        // Cleared after the replay. When handleIntentExtras gets this far,
                        // animationStarted is already true, so it attaches the end listener
                        // instead of setting the flag again.
                        pendingNavigation = false
                    }
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        // The logo starts 500 ms after the intro ends.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.let { binding ->
                binding.splashAnimation.playAnimation()
            }
        }, 500)
    }

    private fun cancelNotification(notificationId: Int) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
    }

    /**
     * Fetches and activates the remote config that AppSettings builds. The completion callback is
     * empty and no flag depends on it.
     */
    private fun showDialogForUser() {
        RemoteConfigHelper().fetchAndActivate(AppSettings.getInstance().createRemoteConfig()) {}
    }

    private fun initTracking() {
        AnalyticsAIO.init(2)
    }

    override fun onDestroy() {
        // The animation is cancelled before the binding is dropped, so no listener fires on a view
        // that is being torn down.
        binding?.splashAnimation?.cancelAnimation()
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.splashAnimation?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the view is not already animating, which pairs with the pauses in
        // onPause and onStop.
        binding?.splashAnimation?.let { animationView ->
            if (!animationView.isAnimating) {
                animationView.resumeAnimation()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        binding?.splashAnimation?.pauseAnimation()
    }

    companion object {
        /**
         * Request code for the consent screen; onActivityResult's case 8 matches this value.
         */
        const val CONSENT_REQUEST_CODE = 8
    }
}
