/*
 * Keeps one model in memory: getModel loads it lazily from the preferences on first use, and
 * updateModel replaces it and writes it back. Loading merges the stored flags into the app's
 * default categories, so the category list and texts come from code. Necessary categories are
 * forced on both when loading and when saving.
 */
package gr.dorvovik.whatsup.cookiesConsent.models

import app.util3.PrefsHelper
import com.google.gson.Gson

/**
 * The user's tracker choices, one flag a category, stored as JSON in the preferences. Until the
 * user saves a choice (lastUpdate 0) the tracking policy is asked at start and every tracker
 * except the necessary ones stays off.
 */
class TrackingDataPolicyModel(
    var trackers: List<TrackerCategory> = defaultTrackers(),
    var lastUpdate: Long = 0L
) {
    /**
     * updateModel never sets lastUpdate, so a caller saving the user's choice must set it to a
     * nonzero value, or the policy keeps being asked.
     */
    fun shouldShowTrackingPolicy(): Boolean = lastUpdate == 0L

    companion object {
        private const val PREF_KEY = "gr.dorvovik.whatsup.trackingDataPolicy"

        private var current: TrackingDataPolicyModel? = null

        @get:JvmName("currentModel")
        val model: TrackingDataPolicyModel
            get() = getModel()

        @JvmStatic
        fun getModel(): TrackingDataPolicyModel {
            // Later calls return the cached model without reading the preferences again.
            current?.let { return it }
            val stored = PrefsHelper.getString(PREF_KEY, PREF_KEY)
            // Missing or unparsable JSON gives null here, which keeps every default flag and
            // leaves lastUpdate at 0.
            val loaded = runCatching { Gson().fromJson(stored, TrackingDataPolicyModel::class.java) }.getOrNull()
            // Categories come from the app; only their flags are stored.
            val model = TrackingDataPolicyModel(lastUpdate = loaded?.lastUpdate ?: 0L)
            model.trackers.forEach { category ->
                loaded?.trackers?.firstOrNull { it.type == category.type }?.let {
                    // E.g. with performance stored on and advertisment absent, performance turns
                    // on and advertisment keeps its default off; a stored necessary flag that is
                    // off still ends up on.
                    category.isEnabled = category.isNecessary || it.isEnabled
                }
            }
            current = model
            return model
        }

        @JvmStatic
        fun updateModel(model: TrackingDataPolicyModel) {
            model.trackers.filter { it.isNecessary }.forEach { it.isEnabled = true }
            current = model
            // The whole model is written, texts included, though getModel reads back only
            // lastUpdate and each category's flag.
            PrefsHelper.putString(Gson().toJson(model), PREF_KEY, PREF_KEY)
        }

        private fun defaultTrackers() = listOf(
            TrackerCategory(
                TrackerCategoryEnum.necessary, "Necessary",
                "Needed for the app to work: crash reports.", isNecessary = true, isEnabled = true,
                trackers = listOf(TrackerModel(TrackerType.Crashlytics, "Firebase Crashlytics", "Crash reports"))
            ),
            TrackerCategory(
                TrackerCategoryEnum.performance, "Performance",
                "How the app is used, to improve it.", isNecessary = false, isEnabled = false,
                trackers = listOf(TrackerModel(TrackerType.Analytics, "Firebase Analytics", "Usage statistics"))
            ),
            TrackerCategory(
                TrackerCategoryEnum.advertisment, "Advertisement",
                "Measuring advertising campaigns.", isNecessary = false, isEnabled = false,
                trackers = listOf(TrackerModel(TrackerType.FacebookSDK, "Facebook SDK", "App events"))
            )
        )
    }
}
