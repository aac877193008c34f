package gr.dorvovik.whatsup.cookiesConsent.models

/**
 * A category of trackers the user turns on or off as a whole. A necessary category cannot be
 * turned off.
 */
data class TrackerCategory(
    val type: TrackerCategoryEnum,
    val name: String,
    val description: String,
    val isNecessary: Boolean,
    var isEnabled: Boolean,
    val trackers: List<TrackerModel>
)
