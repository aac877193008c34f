/*
 * Process-wide single-slot holders: each object keeps the last value passed to register, replacing
 * any earlier one, and its getter returns null until register has been called.
 */
package gr.valdato.kmmsharedmodule.base

object ServiceRegistry {
    private var provider: ServiceProvider? = null

    fun register(provider: ServiceProvider) {
        this.provider = provider
    }

    fun getProvider(): ServiceProvider? = provider
}

object ErrorHandlerRegistry {
    /**
     * Anyone can read it, but only register can set it.
     */
    var errorHandler: ErrorHandler? = null
        private set

    fun register(provider: ErrorHandler) {
        errorHandler = provider
    }
}

object CouponConfigProvider {
    private var configValues: ConfigValues? = null

    fun register(provider: ConfigValues) {
        configValues = provider
    }

    fun getConfigValues(): ConfigValues? = configValues
}

object TitleRegistry {
    private var provider: TitleProvider? = null

    fun register(provider: TitleProvider) {
        this.provider = provider
    }

    fun getProvider(): TitleProvider? = provider
}
