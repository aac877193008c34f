package gr.valdato.kmmsharedmodule.base

/**
 * Base URLs of the shared module's backend: authUrl takes the TSO posts, confUrl the configuration
 * files (RestClient builds the request URLs from them).
 */
data class ApiConfig(
    val authUrl: String,
    val confUrl: String,
    val mock: Boolean,
    val production: Boolean
)
