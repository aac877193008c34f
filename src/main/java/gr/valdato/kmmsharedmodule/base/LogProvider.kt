package gr.valdato.kmmsharedmodule.base

/**
 * Holds what KmmBootstrap hands to the shared module: the API configuration, the app's
 * preferences, the analytics tracker and the logger.
 */
object LogProvider {
    private var config: ApiConfig? = null
    private var userPreferences: UserPreferences? = null
    private var analytics: EventLogger? = null
    private var logger: Logger? = null

    fun initialize(config: ApiConfig, provider: UserPreferences, analytics: EventLogger, logger: Logger) {
        this.config = config
        this.userPreferences = provider
        this.analytics = analytics
        this.logger = logger
    }

    fun getConfig(): ApiConfig? = config
    fun getUserPreferences(): UserPreferences? = userPreferences
    fun getAnalytics(): EventLogger? = analytics
    fun getLogger(): Logger? = logger
}
