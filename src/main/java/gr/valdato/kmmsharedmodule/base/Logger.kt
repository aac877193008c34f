/*
 * Logging callback the app supplies; error is a default that forwards to logError unchanged.
 */
package gr.valdato.kmmsharedmodule.base

interface Logger {
    fun logError(tag: String, desc: String?, e: Exception?)
    fun logInfo(tag: String, desc: String?, e: Exception?)

    fun error(tag: String, desc: String?, e: Exception?) = logError(tag, desc, e)
}
