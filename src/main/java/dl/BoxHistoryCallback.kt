/*
 * Declares two callbacks with no arguments and no default bodies: onRetry and onDismissed.
 */
package dl

interface BoxHistoryCallback {
    fun onRetry()
    fun onDismissed()
}
