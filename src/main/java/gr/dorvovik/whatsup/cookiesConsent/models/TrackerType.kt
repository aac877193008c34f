package gr.dorvovik.whatsup.cookiesConsent.models

/** The trackers in the app whose collection CookiesConsentManager switches on or off. */
enum class TrackerType {
    Analytics,
    Crashlytics,
    FacebookSDK
}
