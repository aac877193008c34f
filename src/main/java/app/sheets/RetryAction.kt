/*
 * Enumerates the retry, update or no-action choices; it holds no logic.
 */
package app.sheets

enum class RetryAction {
    RETRY, UPDATE, NONE
}
