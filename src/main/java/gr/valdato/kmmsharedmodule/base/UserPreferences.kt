/*
 * Contract for per-user stored data: session control, boolean flags by key, tokens, account
 * details, app settings, order and store data, and device identifiers. Some getters return
 * nullable values and others do not, so callers must check each one's return type.
 */
package gr.valdato.kmmsharedmodule.base

interface UserPreferences {

    fun clearSession()
    /**
     * Flags are stored and read back by string key; readStoredFlag returns Boolean? so an
     * implementation can report a key with no value.
     */
    fun setStoredFlag(key: String, value: Boolean)
    fun readStoredFlag(key: String): Boolean?


    fun getAccessToken(): String?
    fun getUserId(): String
    fun getRefreshToken(): String
    fun getUserEmail(): String
    fun getSessionId(): String
    /**
     * Login state is exposed on its own rather than derived from the token getters.
     */
    fun isLoggedIn(): Boolean
    fun getAppVersion(): String
    fun getApiBaseUrl(): String?

    fun getUserName(): String?
    fun getLanguageCode(): String
    fun isFirstLaunch(): Boolean
    fun isDarkMode(): Boolean
    fun isNotificationsEnabled(): Boolean
    fun getLocale(): String?

    fun getOrderId(): String
    fun getCartItems(): List<String>?

    fun getStoreName(): String
    fun getRegion(): String?
    fun getFavoriteIds(): List<String>?

    fun getCurrency(): String
    fun getCountryCode(): String
    /**
     * Nullable results mean the app may hold no value, so callers must handle their absence.
     */
    fun getDeviceId(): String?

    fun getPushToken(): String?
    fun getPhoneNumber(): String
    fun getAvatarUrl(): String
}
