package gr.dorvovik.whatsup.cookiesConsent.models

/** Tracker categories as the consent screens list them; names as the code spells them. */
enum class TrackerCategoryEnum {
    necessary,
    performance,
    advertisment
}
