/*
 * Lists the endpoint strings that deep links name. DeepLinkHelper matches a link's path against
 * them exactly, and against some of them as prefixes.
 */
package app.bundles

enum class DeepLinkEndpoint(val endpoint: String) {
    STORE("store"),
    RELOAD_IT("evdaren"),
    RELOAD_IT_HISTORY("reloadithistory"),
    CONTACTS("contacts"),
    CALLING_TUNES("callingtunes"),
    /**
     * LOCATION_CONSENT and USER_PROFILE both lead to the same profile screen.
     */
    LOCATION_CONSENT("openPersonalDataLocationConsent"),
    APP_SETTINGS("appSettings"),
    DEALS_FOR_YOU("dealsforyou"),
    EXPERIENCES("experiences"),
    MY_EXPERIENCES("myExperiences"),
    WON_EXPERIENCES("wonExperiences"),
    HOME("home"),
    RECHARGE("recharge"),
    PRIVACY_SETTINGS("privacySettings"),
    ADD_CONTACT("addContact"),
    APP("app"),
    USER_PROFILE("userProfile"),
    CONTEXTUAL("contextual"),
    FAQS("faqs"),
    HISTORY("history")
}
