/*
 * Connects the Android app to a shared Kotlin module at startup. init hands the module a Koin
 * setup callback, an API configuration and a set of adapter objects. Some go to
 * LogProvider.initialize and the rest to the module's static registries. The nested classes are
 * those adapters: the module calls their methods, and each one answers from app-side state such as
 * AppSettings, PrefsHelper, local models, Build and Android resources. Structured data crosses as
 * Gson JSON, and most serializers return an empty string when Gson throws. Several coupon methods
 * block the calling thread with runBlocking while suspend transformations run.
 */
package gr.dorvovik.whatsup

import android.content.Context
import android.os.Build
import android.util.Pair
import app.bundles.CouponsTransformationUtils
import app.analytics.EventParam
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.ContactSyncManager
import app.util3.ContextualOffers
import app.util3.DateUtils
import app.util3.ErrorMapper
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.LocaleHelper
import app.util3.NetworkUtils
import app.util3.PrefsHelper
import app.util3.SecurityChecks
import app.util3.StringUtils
import com.google.gson.Gson
import gr.dorvovik.whatsup.models.BundleModel
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.models.enums.WinningCategoryEnum
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel
import gr.valdato.kmmsharedmodule.base.ApiConfig
import gr.valdato.kmmsharedmodule.base.ConfigValues
import gr.valdato.kmmsharedmodule.base.CouponConfigProvider
import gr.valdato.kmmsharedmodule.base.ErrorHandler
import gr.valdato.kmmsharedmodule.base.ErrorHandlerRegistry
import gr.valdato.kmmsharedmodule.base.EventLogger
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.Logger
import gr.valdato.kmmsharedmodule.base.ResultState
import gr.valdato.kmmsharedmodule.base.ServiceProvider
import gr.valdato.kmmsharedmodule.base.ServiceRegistry
import gr.valdato.kmmsharedmodule.base.TitleProvider
import gr.valdato.kmmsharedmodule.base.TitleRegistry
import gr.valdato.kmmsharedmodule.base.UserPreferences
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiProductResponseModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel
import java.io.IOException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import timber.log.Timber

class KmmBootstrap {

    /**
     * Keeps no state of its own, so nothing here stops a second call from repeating every
     * registration.
     */
    fun init(
        mContext: Context
    ) {

        // The string utility receives the context before any other shared-module call in this
        // method.
        KmmStringUtils.setAppContext(mContext)

        // The fully qualified name keeps the shared module's ErrorMapper apart from
        // app.util3.ErrorMapper, which is imported above and used by ErrorMessageProvider.
        gr.valdato.kmmsharedmodule.base.ErrorMapper.start(
            KoinInitLambda(mContext)
        )

        // authentication url, configuration url, mock flag, production flag; the whatsup.backend
        // setting (ApiProvider.backendUrl) points both at the backend stand-in on this machine
        val apiConfig = ApiConfig(
            app.api.ApiProvider.backendUrl("https://proxy.example/MobileAppSecurityProxy/authenticate/"),
            app.api.ApiProvider.backendUrl("https://proxy.example/MobileAppSecurityProxyConf/app/v10/"),
            "https://proxy.example/MobileAppSecurityProxy/authenticate/".contains("mocker"),
            true
        )

        // AppInfoProvider uses this context only in its SharedPreferences flag methods; its other
        // methods reach resources through DSQApplication.getAppContext().
        val appInfo = AppInfoProvider(
            context = mContext
        )

        val analytics = AnalyticsTracker()
        val logger = LoggerBridge()

        // The API config and three adapters go to LogProvider in one call; each remaining adapter
        // is registered with its own registry below.
        LogProvider.initialize(
            config = apiConfig,
            provider = appInfo,
            analytics = analytics,
            logger = logger
        )

        ServiceRegistry.register(
            provider = WhatsUpServiceBridge()
        )

        ErrorHandlerRegistry.register(
            provider = ErrorMessageProvider()
        )

        CouponConfigProvider.register(
            provider = CouponsProvider()
        )

        TitleRegistry.register(
            provider = DobConfigProvider()
        )
    }

    /**
     * Wraps the context in the function type ErrorMapper.start expects; when invoked, it binds the
     * Android context to the given KoinApplication so Android-aware Koin definitions can resolve
     * it.
     */
    class KoinInitLambda(
        private val context: Context
    ) : (KoinApplication) -> Unit {

        override fun invoke(koinApplication: KoinApplication) {
            koinApplication.androidContext(context)
        }
    }

    /**
     * Forwards shared-module analytics to EventTracker, turning each name/value pair into an
     * android.util.Pair.
     */
    class AnalyticsTracker: EventLogger {
        override fun sendEvent(
            name: String,
            paramName1: String,
            param1: String,
            paramName2: String?,
            param2: String?,
            paramName3: String?,
            param3: String?
        ) {
            // Optional pairs are chosen by value only. param3 is dropped whenever param2 is null,
            // and a non-null value is sent even if its name is null. For example, param2 = null
            // and param3 = "x" logs a single pair.
            if (param2 != null) {
                if (param3 != null) {
                    EventTracker.logEvent(
                        name,
                        Pair(paramName1, param1),
                        Pair(paramName2, param2),
                        Pair(paramName3, param3)
                    )
                } else {
                    EventTracker.logEvent(
                        name,
                        Pair(paramName1, param1),
                        Pair(paramName2, param2)
                    )
                }
            } else {
                EventTracker.logEvent(
                    name,
                    Pair(paramName1, param1)
                )
            }
        }

        /**
         * Routes the notification fields straight to DSQApplication.reportCrash instead of
         * building a notification here.
         */
        override fun showNotification(title: String, message: String, serviceName: String, tsoId: String) {
            DSQApplication.reportCrash(title, message, serviceName, tsoId)
        }

        override fun sendEventWithParams(
            name: String,
            parameters: java.util.ArrayList<EventParam>
        ) {
            // An empty list logs the bare event name rather than an empty parameter set.
            if (parameters.isNotEmpty()) {
                EventTracker.logEventWithParams(name, parameters)
            }
            else {
                EventTracker.logEvent(name)
            }
        }

        /**
         * Screen views are logged as ordinary events named after the screen.
         */
        override fun sendScreenView(name: String) {
            EventTracker.logEvent(name)
        }
    }

    /**
     * Returns AppSettings.dobConfiguration as Gson JSON. A null model serializes to "null", and a
     * Gson exception prints its message and yields "".
     */
    class DobConfigProvider: TitleProvider {
        override fun getTitle(): String {
            var resultJsonString: String
            val model = AppSettings.getInstance().dobConfiguration
            try {
                val gSon = Gson()
                resultJsonString = gSon.toJson(model)
            } catch (ex: java.lang.Exception) {
                println(ex.message)
                resultJsonString = ""
            }
            return resultJsonString
        }
    }

    /**
     * Builds the coupon lists the shared module asks for from local models, each serialized to
     * JSON with "" on failure. It also supplies a formatted redeemed total and the image density
     * suffix.
     */
    class CouponsProvider: ConfigValues {

        // Orders coupons by won date, newest first
        class WonDateComparator : Comparator<Any> {
            /**
             * Both arguments are cast to KmmCouponModel, so a list holding any other type throws
             * ClassCastException. Each date is formatted by formatTimestamp and parsed back, and a
             * missing wonDate becomes 0L, the epoch. coupon2 is read into the first value, which
             * reverses the natural order.
             */
            override fun compare(coupon1: Any, coupon2: Any): Int {
                val tsRewardDate1 = DateUtils.parseDate(
                    DateUtils.formatTimestamp((coupon2 as KmmCouponModel).wonDate ?: 0L) ?: "",
                    "dd/MM/yyyy, HH:mm:ss"
                )
                val tsRewardDate2 = DateUtils.parseDate(
                    DateUtils.formatTimestamp((coupon1 as KmmCouponModel).wonDate ?: 0L) ?: "",
                    "dd/MM/yyyy, HH:mm:ss"
                )
                return compareValues(tsRewardDate1, tsRewardDate2)
            }
        }

        // Orders coupons by won date, newest first
        class CouponDateComparator : Comparator<Any> {
            /**
             * Same logic as WonDateComparator; getClientId uses it for third-party coupons.
             */
            override fun compare(coupon1: Any, coupon2: Any): Int {
                val tsRewardDate1 =
                    DateUtils.parseDate(
                        DateUtils.formatTimestamp(
                            (coupon2 as KmmCouponModel).wonDate ?: 0L
                        ) ?: "",
                        "dd/MM/yyyy, HH:mm:ss"
                    )
                val tsRewardDate2 = DateUtils.parseDate(
                    DateUtils.formatTimestamp((coupon1 as KmmCouponModel).wonDate ?: 0L) ?: "",
                    "dd/MM/yyyy, HH:mm:ss"
                )
                return compareValues(tsRewardDate1, tsRewardDate2)
            }
        }

        /**
         * Joins accepted or pending winnings of the EXPERIENCES and RELOAD_IT categories, skipping
         * a null list. It turns them into contest coupons, appends coupons for active
         * participations, sorts by won date and returns the whole list as JSON.
         */
        override fun getBaseUrl(): String {
            var jsonResult: String

            val list = ArrayList<WonExperiencesModel>()
            val winningsContest =
                WonExperiencesModel.getAcceptedOrPendingWinnings(WinningCategoryEnum.EXPERIENCES.category)
            if (winningsContest != null) {
                list.addAll(winningsContest)
            }
            val winningsSms = WonExperiencesModel.getAcceptedOrPendingWinnings(
                WinningCategoryEnum.RELOAD_IT.category
            )
            if (winningsSms != null) {
                list.addAll(winningsSms)
            }

            // runBlocking holds the caller's thread until the suspend transformation finishes; the
            // same happens again for the participation coupons below.
            val ts = runBlocking { CouponsTransformationUtils.createContestCoupons(list) }

            val collection = ExperiencesModel.getActiveParticipationsModels()

            ts.addAll(runBlocking { CouponsTransformationUtils.createActiveParticipationCoupons(collection) })

            // Lists of zero or one coupon skip sorting, since they are already in order.
            if (ts.size > 1) {
                ts.sortWith(
                    WonDateComparator()
                )
            }

            try {
                val gSon = Gson()
                jsonResult = gSon.toJson(ts)
            } catch (ex: java.lang.Exception) {
                println(ex.message)
                jsonResult = ""
            }

            return jsonResult
        }

        /**
         * Formats the redeemed-deals total with two decimals in the Italian locale, so 12.5
         * becomes "12,50". A total of exactly 0.0 gives "". The total is computed twice, once for
         * the check and once for the text.
         */
        override fun getApiKey(): String {
            return if (AppUtils.calculateRedeemedDealsTotal() != 0.0) {
                String.format(
                    Locale.ITALIAN,
                    "%.2f",
                    AppUtils.calculateRedeemedDealsTotal()
                )
            } else {
                ""
            }
        }

        /**
         * Converts third-party coupons under runBlocking, sorts them with CouponDateComparator
         * when there are two or more, and returns them as JSON.
         */
        override fun getClientId(): String {
            var resultJsonString: String

            val userCoupons = ThirdPartyCouponModel.getAllCoupons()

            val ts = runBlocking { CouponsTransformationUtils.createThirdPartyCoupons(userCoupons) }

            if (ts.size > 1) {
                ts.sortWith(
                    CouponDateComparator()
                )
            }

            try {
                val gSon = Gson()

                resultJsonString = gSon.toJson(ts)
            } catch (ex: java.lang.Exception) {
                println(ex.message)
                resultJsonString = ""
            }

            return resultJsonString
        }

        /**
         * Deals-for-you coupons from the eligible detached models are serialized in the order the
         * transformation returns, without sorting and without runBlocking.
         */
        override fun getClientSecret(): String {
            var resultJsonString: String

            val models = DealsForYouCodeDetailsModel.getAllEligibleModelsDetached()

            val dfyCoupons = CouponsTransformationUtils.createDealsForYouCoupons(models)

            try {
                val gSon = Gson()

                resultJsonString = gSon.toJson(dfyCoupons)
            } catch (ex: java.lang.Exception) {
                println(ex.message)
                resultJsonString = ""
            }

            return resultJsonString
        }

        /**
         * Returns the image density suffix from ImageHelper.
         */
        override fun getEnvironmentName(): String {
            return ImageHelper.getDensitySuffix()
        }
    }

    /**
     * Turns shared-module errors and product responses into title/message pairs built from the
     * app's ErrorMapper dialogs.
     */
    class ErrorMessageProvider: ErrorHandler {
        override fun mapError(errorModel: KmmErrorWrapperModel?): ResultState {
            // A null errorModel, apiError or message passes null to getServiceErrorMessage, which
            // then decides the dialog.
            val dialogModel = ErrorMapper.getServiceErrorMessage(errorModel?.apiError?.message)

            return ResultState(
                title = dialogModel.title,
                message = dialogModel.message
            )
        }

        override fun mapProduct(apiProductModel: ApiProductResponseModel): ResultState {
            // The API product response is wrapped in the app's ProductModel before the lookup.
            val dialogModel = ErrorMapper.getProductActivationErrorMessage(ProductModel(apiProductModel))

            return ResultState(
                title = dialogModel.title,
                message = dialogModel.message
            )
        }

        /**
         * A retry is allowed only when ErrorMapper classes the reason as an activation-limit
         * error.
         */
        override fun shouldRetry(reason: String): Boolean {
            return ErrorMapper.isActivationLimitError(reason)
        }
    }

    /**
     * Answers shared-module service queries from AppSettings, PrefsHelper, ContextualOffers,
     * ExperiencesModel and raw resources. Where a chain can be null, the literal on that line is
     * the fallback.
     */
    class WhatsUpServiceBridge: ServiceProvider {
        /**
         * Returns AppSettings.isNewUser, or false when the settings or the flag are null.
         */
        override fun getRechargeEligibility(): Boolean {
            return AppSettings.getInstance()?.isNewUser ?: false
        }

        override fun getRechargeExclusionList(): MutableList<String>? {
            return AppSettings.getInstance().serviceAddonConfiguration?.rechargeExclusionList
        }

        override fun getPareDwseMockup(): String? {
                    // Picks the Greek raw resource when Greek is selected, otherwise the English
                    // one. The buffer is sized by available(), filled by a single read and decoded
                    // as UTF-8; an IOException is printed and the method returns null.
                    val stream =
                        if (LocaleHelper.isGreekSelected())
                            DSQApplication.getAppContext().resources.openRawResource(R.raw.pare_dwse)
                        else
                            DSQApplication.getAppContext().resources.openRawResource(R.raw.pare_dwse_en)

                    try {
                        val b = ByteArray(stream.available())
                        stream.read(b)
                        stream.close()
                        return String(b, charset = Charsets.UTF_8)
                    } catch (e: IOException) {
                        println(e)
                    }
                    return null
        }

        /**
         * Reads the int stored under "appVersionCode" and returns it as text, or "0" when it is
         * absent.
         */
        override fun getAppVersionCode(): String {
            return PrefsHelper.getInt(
                "appVersionCode",
                "appVersionCode",
                0
            ).toString()
        }

        /**
         * Falls back to "0,00", written with a comma like the Italian-locale amounts elsewhere
         * here.
         */
        override fun getUserBalance(): String {
            return AppSettings.getInstance()?.userInfo?.balance ?: "0,00"
        }

        /**
         * Each offer for the interaction point becomes a store package. No offers serialize to
         * "[]", and a Gson exception gives "".
         */
        override fun getContextualOffersJson(interactionPoint: String): String {
            val offers = ContextualOffers.getOffersForPoint(interactionPoint).map {
                ContextualOffers.toKmmStorePackage(it, interactionPoint)
            }

            return try {
                val gson = Gson()
                gson.toJson(offers)
            } catch (e: Exception) {
                println(e.message ?: "")
                ""
            }
        }

        /**
         * True only when the service addon is active and the splash has been shown; a null at any
         * step counts as false.
         */
        override fun isServiceAddonActive(): Boolean {
            val active = AppSettings.getInstance()?.serviceAddonConfiguration?.isActive ?: false

            return active && (AppSettings.getInstance()?.isSplashShown ?: false)
        }

        /**
         * Returns the phone plan, or "1" when the settings or the plan are null.
         */
        override fun getSubscriptionId(): String {
            return AppSettings.getInstance()?.phonePlan ?: "1"
        }

        override fun getServiceName(): String? {
            return AppSettings.getInstance().serviceAddonConfiguration?.serviceName
        }

        /**
         * A fresh BundleModel gets only the non-null arguments, so a null argument leaves that
         * field at the BundleModel default. The suffix is then read from that model.
         */
        override fun getBundleShortDescriptionSuffix(type: String?, category: String?): String {
            val bundleModel = BundleModel()
            if (type != null) {
                bundleModel.type = type
            }
            if (category != null) {
                bundleModel.category = category
            }

            return bundleModel.shortDescriptionSuffix
        }

        override fun getServiceAddonPrice(): Double {
            return AppSettings.getInstance().serviceAddonConfiguration?.priceWithoutTax ?: 0.0
        }

        /**
         * A null id becomes the string "null" through toString() before the lookup. A found model
         * qualifies only when it is visible for the user lists, visible for the rate plan and its
         * contest is active; a missing model gives false.
         */
        override fun isExperienceEligible(experienceId: Int?): Boolean {
            val model = ExperiencesModel.getModelById(experienceId.toString())
            return if (model != null) {
                 (ExperienceUtils.isExperienceVisibleForUserLists(model) &&
                         ExperienceUtils.isExperienceVisibleForRatePlan(model) &&
                         ExperienceUtils.isContestActive(model))
            } else {
                false
            }
        }

        override fun getServiceCode(): String {
            return "2504105"
        }

        /**
         * Returns "" when no offer matches the code at that point, when conversion yields null, or
         * when Gson throws. Otherwise it returns one store package as JSON.
         */
        override fun getContextualOfferJson(offerCode: String, interactionPoint: String): String {
            val offer = ContextualOffers.findOfferByCode(offerCode, interactionPoint)
            val model = offer?.let { ContextualOffers.toKmmStorePackage(it, interactionPoint) }

            return if (model != null) {
                try {
                    val gson = Gson()
                    gson.toJson(model)
                } catch (e: Exception) {
                    println(e.message ?: "")
                    ""
                }
            }
            else {
                ""
            }
        }

        /**
         * A null configuration serializes to "null" through Gson, not "".
         */
        override fun getStudentsFormConfigJson(): String {
            val config = AppSettings.getInstance().studentsFormConfiguration
            return try {
                val gson = Gson()
                gson.toJson(config)
            } catch (e: Exception) {
                println(e.message ?: "")
                ""
            }
        }

        override fun getBundleEnabled(): Boolean {
            return AppSettings.getInstance()?.isBundleSelected ?: false
        }

        /**
         * Reads the flag stored under "mustUpdateConfigForLanguage", or false when it is absent.
         */
        override fun getMustUpdateLanguageConfig(): Boolean {
            return PrefsHelper.getBoolean(
                "mustUpdateConfigForLanguage",
                "mustUpdateConfigForLanguage",
                false
            )
        }

        /**
         * Returns the stored user email, or "" when the settings or the email are null.
         */
        override fun getCustomerId(): String {
            return AppSettings.getInstance()?.userEmail ?: ""
        }
    }

    /**
     * Forwards shared-module logs to Timber under the given tag with the exception attached.
     * logError writes at debug level and logInfo at info level.
     */
    class LoggerBridge: Logger {
        override fun logError(tag: String, desc: String?, e: Exception?) {
            Timber.tag(tag).d(e, desc)
        }

        override fun logInfo(tag: String, desc: String?, e: Exception?) {
            Timber.tag(tag).i(e, desc)
        }
    }

    /**
     * Supplies app and device values to the shared module from constants, AppSettings,
     * PrefsHelper, Build and helper classes. It also keeps boolean flags in a private
     * SharedPreferences file through the context it is built with.
     */
    class AppInfoProvider(private val context: Context) : UserPreferences {

        override fun getAppVersion(): String {
            return "4.53.1"
        }

        override fun getPushToken(): String {
            return "3"
        }

        override fun getStoreName(): String {
            return "Android"
        }

        /**
         * Returns the version string ExperienceUtils derives from the application context.
         */
        override fun getSessionId(): String {
            return ExperienceUtils.getAppVersion(DSQApplication.getAppContext())
        }

        /**
         * Returns the device-compromise check as "true" or "false".
         */
        override fun getUserId(): String {
            return SecurityChecks.isDeviceCompromised().toString()
        }

        /**
         * Inserts the deals-for-you code price, with two decimals in the Italian locale, into
         * d4u_generate_code_message. A price of exactly 0.0f uses 0.20 instead, so the text shows
         * "0,20".
         */
        override fun getUserEmail(): String {
            if (AppSettings.getInstance().dfyCodePrice != 0.0f) {
                val form = String.format(
                    Locale.ITALIAN, "%.2f", AppSettings.getInstance().dfyCodePrice
                )

                return DSQApplication.getAppContext().resources.getString(
                    R.string.d4u_generate_code_message, form
                )
            } else {
                val form = String.format(
                    Locale.ITALIAN, "%.2f", 0.20
                )

                return DSQApplication.getAppContext().resources.getString(
                    R.string.d4u_generate_code_message, form
                )
            }
        }

        override fun getUserName(): String? {
            return AppSettings.getInstance().sessionKey
        }

        /**
         * Returns the stored installation id, or "" when none is stored.
         */
        override fun getPhoneNumber(): String {
            return PrefsHelper.getString(
                "gr.dorvovik.whatsup.installationId",
                "gr.dorvovik.whatsup.installationId"
            ) ?: ""
        }

        /**
         * Returns the MSISDN formatted by ContactSyncManager, or "" when it is empty.
         */
        override fun getCountryCode(): String {
            return if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn())) {
                ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().getMsisdn())
            } else {
                ""
            }
        }

        /**
         * Returns the result of DSQApplication.loadOrCreateDbKey().
         */
        override fun getLanguageCode(): String {
            return DSQApplication.loadOrCreateDbKey()
        }

        /**
         * Returns the app language code from LocaleHelper.
         */
        override fun getOrderId(): String {
            return LocaleHelper.getAppLanguageCode()
        }

        /**
         * Returns the privacy consent labels, or null when the settings or the handler are absent.
         */
        override fun getFavoriteIds(): List<String>? {
            return AppSettings.getInstance()?.privacyConsentHandler?.labels
        }

        /**
         * Returns the Android OS release string.
         */
        override fun getAvatarUrl(): String {
            return Build.VERSION.RELEASE.toString()
        }

        /**
         * Returns whether mobile data is connected, as "true" or "false".
         */
        override fun getCurrency(): String {
            return NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext()).toString()
        }

        /**
         * Returns the same sessionKey as getUserName.
         */
        override fun getLocale(): String? {
            return AppSettings.getInstance().sessionKey
        }

        /**
         * Returns the device brand and model joined by one space.
         */
        override fun getDeviceId(): String {
            return Build.BRAND + " " + Build.MODEL
        }

        override fun getRefreshToken(): String {
            return "WHAT4217"
        }

        /**
         * Prefers the reward configuration in AppSettings and falls back to the one AppUtils
         * loads. It returns the configuration as JSON, or null when neither exists.
         */
        override fun getRegion(): String? {
            var rewardConfigModel = AppSettings.getInstance().rewardConfiguration
            if (rewardConfigModel == null) {
                rewardConfigModel = AppUtils.loadRewardsConfig()?.rewardConfigurationModel
            }
            return if (rewardConfigModel != null) {
                Gson().toJson(rewardConfigModel)
            } else {
                null
            }
        }

        override fun getAccessToken(): String? {
            return AppSettings.getInstance().token
        }

        override fun isDarkMode(): Boolean = true

        /**
         * Returns the favourite MSISDN list, or null when the settings or the list are null.
         */
        override fun getCartItems(): List<String>? {
            return AppSettings.getInstance()?.favouriteMsisdns
        }

        /**
         * Returns the box-exclusive configuration as JSON, or null when it is unset.
         */
        override fun getApiBaseUrl(): String? {
            val hubConfig = AppSettings.getInstance().boxExclusiveConfiguration
            return if (hubConfig != null) {
                Gson().toJson(hubConfig)
            } else {
                null
            }
        }

        /**
         * True only when rechargeOnlyDate is set and earlier than now; missing user info or a
         * missing date gives false.
         */
        override fun isLoggedIn(): Boolean {
            return (AppSettings.getInstance().userInfo?.rechargeOnlyDate?.before(Date())) ?: false
        }

        /**
         * Returns AppSettings.isPrivacyAccepted.
         */
        override fun isFirstLaunch(): Boolean {
            return AppSettings.getInstance().isPrivacyAccepted
        }

        /**
         * Reads the same "mustUpdateConfigForLanguage" key as
         * WhatsUpServiceBridge.getMustUpdateLanguageConfig, so both return the same value.
         */
        override fun isNotificationsEnabled(): Boolean {
            return PrefsHelper.getBoolean(
                "mustUpdateConfigForLanguage",
                "mustUpdateConfigForLanguage",
                false
            )
        }

        override fun clearSession() {

        }

        override fun setStoredFlag(key: String, value: Boolean) {
            // Both flag methods share the "EvdaRenValues" file. apply() writes to disk
            // asynchronously, but readStoredFlag sees the new value immediately.
            val sharedPreferences = context.getSharedPreferences("EvdaRenValues", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean(key, value)
            editor.apply()
        }

        /**
         * A key that was never written reads as false.
         */
        override fun readStoredFlag(key: String): Boolean {
            val sharedPreferences = context.getSharedPreferences("EvdaRenValues", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean(key, false)
        }
    }

    companion object
}
