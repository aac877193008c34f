package consent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Pair
import com.google.firebase.Firebase
import app.analytics.analytics
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.cookiesConsent.activities.CookiesConsentActivity
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerCategoryEnum
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerModel
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerType
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import app.util3.AnalyticsEvents
import app.util3.EventTracker
import app.util3.StringUtils
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import java.util.Date
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior

/**
 * Class that handles trackers management
 * instance variable
 * listener: listener that is used to notify change or dismissal of Consent
 * contextRef: a weak reference of an application Context
 *
 * companion object
 * openedFromSettings: a flag that is used to check if the user is navigating from AppSettings
 */
class CookiesConsentManager {
    /**
     * One eager shared instance; the listener, context and flag below live for the whole process.
     */
    companion object {

        private var openedFromSettings: Boolean = false
        private val instance = CookiesConsentManager()

        fun getInstance() = instance
    }

    /**
     * Replaced only by openConsentScreen; remains null until that has been called.
     */
    var listener: ConsentListener? = null
        private set
    private var contextRef: WeakReference<Context>? = null

    fun getModel() = TrackingDataPolicyModel.model

    /**
     * Firebase Analytics needs explicit consent update
     * @param enable Boolean - if analytics will be enabled or disabled
     */
    private fun setAnalyticsConsent(enable: Boolean){
        // All four consent types always receive the same status, either all granted or all denied.
        if (enable){
            Firebase.analytics.setConsent(
                ConsentBuilder().apply {
                    adStorage = FirebaseAnalytics.ConsentStatus.GRANTED
                    analyticsStorage = FirebaseAnalytics.ConsentStatus.GRANTED
                    adUserData = FirebaseAnalytics.ConsentStatus.GRANTED
                    adPersonalization = FirebaseAnalytics.ConsentStatus.GRANTED
                }.asMap()
            )
        } else{
            Firebase.analytics.setConsent(
                ConsentBuilder().apply {
                    adStorage = FirebaseAnalytics.ConsentStatus.DENIED
                    analyticsStorage = FirebaseAnalytics.ConsentStatus.DENIED
                    adUserData = FirebaseAnalytics.ConsentStatus.DENIED
                    adPersonalization = FirebaseAnalytics.ConsentStatus.DENIED
                }.asMap()
            )
        }
    }

    /**
     * Enables or disables a specific tracker
     * @param tracker TrackerModel
     * @param enable Boolean - if tracker will be enabled or disabled
     */
    private fun applyTracker(tracker: TrackerModel, enable: Boolean) {
        // Trackers of any other type are skipped and keep their current state.
        when (tracker.type) {
            TrackerType.Analytics -> updateAnalytics(enable)
            TrackerType.Crashlytics -> updateCrashlytics(enable)
            TrackerType.FacebookSDK -> updateFacebook(enable)
            else -> return
        }
    }

    /**
     * Iterates through all available trackers to enable or disable them according to the available preferences
     */
    private fun applyAllTrackers() {
        // Each tracker follows its category's flag. There are no per-tracker switches.
        TrackingDataPolicyModel.model.trackers.forEach { category ->
            category.trackers.forEach { tracker ->
                applyTracker(tracker, category.isEnabled)
            }
        }
    }

    /**
     * Checks if a trackers category is enabled
     * @param type TrackerCategoryEnum - trackers category type
     * @return true if tracker's category is enabled
     */
    private fun isCategoryEnabled(type: TrackerCategoryEnum): Boolean {
        // A category missing from the model counts as disabled.
        val category =
            TrackingDataPolicyModel.model.trackers.firstOrNull { it.type == type } ?: return false
        return category.isEnabled
    }

    /**
     * Sends the tracking preferences event. This event is only fired if performance or advertisement is enabled
     *
     * Type: String
     * Example:performance|advertisement
     */
    private fun sendPreferencesEvent() {
        // When both categories are enabled the value sent is "performance|advertisement".
        // When neither is enabled the string stays empty and no event
        // is logged.
        var preference = String()
        if (isPerformanceEnabled()) {
            preference = "performance"
        }
        if (isAdvertisementEnabled()) {
            preference = if (StringUtils.isNotEmpty(preference)) "$preference|advertisement" else "advertisement"
        }
        if (StringUtils.isNotEmpty(preference)) {
            //Send event
            EventTracker.logEvent(
                "tracking_preferences_updated", Pair(
                    "tracking_preferences", preference
                )
            )
        }
    }

    /**
     * De/activates Analytics according to selection
     */
    private fun updateAnalytics(enable: Boolean) {
        // Does nothing until initialize has stored a context, or once that context has been
        // collected. Crashlytics and Facebook are still applied in that case.
        val context = contextRef?.get()?.applicationContext ?: return
        DSQApplication.setAnalytics(FirebaseAnalytics.getInstance(context))
        EventTracker.setEnabled(enable)
        setAnalyticsConsent(enable)
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable)
    }

    /**
     * De/activates Crashlytics according to selection
     */
    private fun updateCrashlytics(enable: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enable)
    }

    /**
     * De/activates Facebook SDK according to selection
     */
    private fun updateFacebook(enable: Boolean) {
        // Enabling adds only LoggingBehavior.APP_EVENTS. Disabling removes every logging behavior.
        FacebookSdk.setAutoLogAppEventsEnabled(enable)
        FacebookSdk.setAutoInitEnabled(enable)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enable)
        AnalyticsEvents.setEnabled(enable)
        if (enable){
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        } else {
            FacebookSdk.getLoggingBehaviors().forEach { event ->
                FacebookSdk.removeLoggingBehavior(event)
            }
        }
    }

    /**
     * The listener is notified even if the activity has already been collected and cannot be
     * finished.
     */
    fun closeActivity(activity: WeakReference<Activity>) {
        listener?.onDismiss()
        activity.get()?.finish()
    }

    /**
     * Only a weak reference is kept. Analytics updates stop working once the context is collected.
     */
    fun initialize(context: WeakReference<Context>) {
        this.contextRef = context
        applyAllTrackers()
    }

    fun isAdvertisementEnabled() = isCategoryEnabled(TrackerCategoryEnum.advertisment)

    fun isPerformanceEnabled() = isCategoryEnabled(TrackerCategoryEnum.performance)

    /**
     * Stores the updated preferences and applies them to the trackers
     * @param trackingDataPolicyModel Updated preferences
     * @param activity the calling activity
     * @param isFromSettings if we should send the preferences event
     */
    fun saveTrackingPolicy(
        trackingDataPolicyModel: TrackingDataPolicyModel, activity: WeakReference<Activity>, isFromSettings: Boolean
    ) {
        // Stamped before the model is stored, so the saved copy carries the save time.
        trackingDataPolicyModel.lastUpdate = Date().time
        TrackingDataPolicyModel.updateModel(trackingDataPolicyModel)
        // This runs before applyAllTrackers, so EventTracker has not yet received the new
        // analytics state when the event is logged.
        if (isFromSettings) {
            sendPreferencesEvent()
        }
        applyAllTrackers()
        // Called after the trackers are applied, so the listener sees the policy already in
        // effect.
        listener?.onPolicySaved(trackingDataPolicyModel)
    }

    /**
     * Changes the shared model in place before saving it. Each category's flag is set, and its
     * trackers follow.
     */
    fun setAllTrackersEnabled(enableAll: Boolean, activity: WeakReference<Activity>) {
        val model = TrackingDataPolicyModel.model
        model.trackers.forEach { tracker ->
            tracker.isEnabled = enableAll
        }
        saveTrackingPolicy(model, activity, openedFromSettings)
    }

    fun openConsentScreen(context: WeakReference<Context>, delegate: ConsentListener) {
        // Returns before replacing the listener, so a collected context leaves the previous
        // listener in place.
        if (context.get() == null) return
        listener = delegate
        context.get()?.let {
            val intent = Intent(it, CookiesConsentActivity::class.java)
            intent.putExtra("OPEN_FROM_SETTINGS", true)
            // Nothing here resets this flag. It stays true, so every later setAllTrackersEnabled
            // call sends the preferences event.
            openedFromSettings = true
            it.startActivity(intent)
        }
    }
}
