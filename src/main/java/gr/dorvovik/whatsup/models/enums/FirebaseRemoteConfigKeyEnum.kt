package gr.dorvovik.whatsup.models.enums

/**
 * Enum used for Firebase Remote Config keys
 */
enum class FirebaseRemoteConfigKeyEnum(val key: String) {
    /**
     * The key string must match the Remote Config parameter name exactly.
     */
    ShouldDisplayBalanceBoost("shouldDisplayBalanceBoost")
}
