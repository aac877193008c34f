package privacy

/** The pages of the privacy settings and of the consent screen that PrivacySettingsViewModel navigates to. */
enum class PrivacyDestination {
    MAIN_FRAGMENT,
    PERSONAL_PROFILE_FRAGMENT,
    AD_CONTACT_FRAGMENT,
    TRACKERS_FRAGMENT,
    WEB_VIEW_TOS_FRAGMENT,
    WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT,
    WEB_VIEW_SEE_MORE_FRAGMENT,
    WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT
}
