/*
 * Stores strings in SharedPreferences, writing with apply by default or with commit when asked,
 * and observes keys through registered change listeners.
 */
package prefs

import android.content.SharedPreferences

class SharedPreferencesStore @JvmOverloads constructor(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false
) : ObservableStore {

    override fun observe(key: String, callback: () -> Unit): Subscription {
        // The callback fires only when the value in the delegate.all snapshot really differs from
        // the one seen before, not when the same value is written again.
        var prev: Any? = delegate.all[key]
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, updatedKey ->
            if (updatedKey == key) {
                val o = delegate.all[key]
                if (prev != o) {
                    callback()
                    prev = o
                }
            }
        }
        delegate.registerOnSharedPreferenceChangeListener(listener)
        return PrefsListenerSubscription(delegate, listener)
    }

    override fun getString(key: String): String? {
        // The contains check makes an absent key return null. The empty default is passed only
        // because getString needs one.
        return if (delegate.contains(key)) delegate.getString(key, "") else null
    }

    override fun putString(key: String, value: String) {
        val edit = delegate.edit().putString(key, value)
        if (commit) edit.commit() else edit.apply()
    }

    class PrefsListenerSubscription(
        private val preferences: SharedPreferences,
        private val listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) : Subscription {
        override fun deactivate() {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

}
