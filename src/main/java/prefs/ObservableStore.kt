/*
 * A Store that can also report changes to one key through subscriptions.
 */
package prefs

interface ObservableStore : Store {

    fun observe(key: String, callback: () -> Unit): Subscription

}
