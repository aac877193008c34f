/*
 * Callbacks through which the shared module reads app-side values; RemoteConfigHolder, for one,
 * turns getAppVersionCode into minVersion and getServiceCode into version.
 */
package gr.valdato.kmmsharedmodule.base

/**
 * App-side values the shared module asks for (KmmBootstrap.WhatsUpServiceBridge).
 */
interface ServiceProvider {
    fun getRechargeEligibility(): Boolean
    /**
     * Nullable, so a null list is distinct from an empty one; callers get a mutable list.
     */
    fun getRechargeExclusionList(): MutableList<String>?
    fun getPareDwseMockup(): String?
    fun getAppVersionCode(): String
    fun getUserBalance(): String
    fun getContextualOffersJson(interactionPoint: String): String
    fun isServiceAddonActive(): Boolean
    fun getSubscriptionId(): String
    fun getServiceName(): String?
    fun getBundleShortDescriptionSuffix(type: String?, category: String?): String
    fun getServiceAddonPrice(): Double
    fun isExperienceEligible(experienceId: Int?): Boolean
    fun getServiceCode(): String
    fun getContextualOfferJson(offerCode: String, interactionPoint: String): String
    fun getStudentsFormConfigJson(): String
    fun getBundleEnabled(): Boolean
    fun getMustUpdateLanguageConfig(): Boolean
    fun getCustomerId(): String
}
