/*
 * Keeps string values in an in-memory map. Each observer closure remembers the last value it saw
 * and fires its callback only when a putString leaves the key with a different value.
 */
package prefs

class MapStore(private val delegate: MutableMap<String, Any?> = mutableMapOf()) : ObservableStore {

    private val callbacks = mutableListOf<() -> Any>()

    constructor(vararg items: Pair<String, Any?>) : this(mutableMapOf(*items))

    override fun observe(key: String, callback: () -> Unit): Subscription {
        var prev: Any? = delegate[key]
        val cb = {
            val o = delegate[key]
            if (prev != o) {
                callback()
                prev = o
            }
        }
        callbacks.add(cb)
        return MapCallbackSubscription(callbacks, cb)
    }

    override fun getString(key: String): String? {
        return delegate[key] as? String
    }

    override fun putString(key: String, value: String) {
        delegate[key] = value
        notifyListeners()
    }

    private fun notifyListeners() {
        // Iterating over a copy lets a callback deactivate its subscription during notification
        // without a concurrent modification error.
        callbacks.toList().forEach { it.invoke() }
    }

    class MapCallbackSubscription(
        private val listeners: MutableList<() -> Any>,
        private val listener: () -> Unit
    ) : Subscription {
        override fun deactivate() {
            listeners.remove(listener)
        }
    }

}
