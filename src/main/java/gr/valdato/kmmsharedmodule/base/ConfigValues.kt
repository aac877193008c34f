/*
 * Contract for environment settings, each returned as a string.
 */
package gr.valdato.kmmsharedmodule.base

interface ConfigValues {
    fun getBaseUrl(): String
    fun getClientId(): String
    fun getClientSecret(): String
    fun getEnvironmentName(): String
    fun getApiKey(): String
}
