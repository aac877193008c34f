/*
 * A handle returned by observe. Calling deactivate stops further change callbacks for that
 * observer.
 */
package prefs

interface Subscription {
    fun deactivate()
}
