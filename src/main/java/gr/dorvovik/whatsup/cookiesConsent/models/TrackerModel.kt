package gr.dorvovik.whatsup.cookiesConsent.models

/** One tracker of a category: its name and purpose as the category screen lists them. */
data class TrackerModel(
    val type: TrackerType,
    val name: String,
    val description: String
)
