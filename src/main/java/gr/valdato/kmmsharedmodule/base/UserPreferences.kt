package gr.valdato.kmmsharedmodule.base

interface UserPreferences {

    fun clearSession()
    fun setStoredFlag(key: String, value: Boolean)
    /**
     * The nullable result lets an implementation report an unset key apart from false.
     */
    fun readStoredFlag(key: String): Boolean?


    val accessToken: String
    val userId: String
    val refreshToken: String
    val userEmail: String
    val sessionId: String
    val isLoggedIn: Boolean
    val appVersion: String
    val apiBaseUrl: String

    val userName: String
    val languageCode: String
    val isFirstLaunch: Boolean
    val isDarkMode: Boolean
    val isNotificationsEnabled: Boolean
    val locale: String

    val orderId: String
    val cartItems: List<String>

    val storeName: String
    val region: String
    val favoriteIds: List<String>

    val currency: String
    val countryCode: String
    /**
     * deviceId and pushToken are the only nullable values here, so callers must handle their
     * absence.
     */
    val deviceId: String?

    val pushToken: String?
    val phoneNumber: String
    val avatarUrl: String
}
