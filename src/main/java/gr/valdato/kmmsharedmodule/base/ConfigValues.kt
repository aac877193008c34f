package gr.valdato.kmmsharedmodule.base

interface ConfigValues {
    val baseUrl: String
    val clientId: String
    /**
     * Client credentials and an API key; avoid logging these values.
     */
    val clientSecret: String
    val environmentName: String
    val apiKey: String
}
