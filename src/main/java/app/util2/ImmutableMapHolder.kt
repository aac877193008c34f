/*
 * Holds a map in a volatile field that starts as EmptyMapHolder.empty(), and looks values up by
 * key through get2.
 */
package app.util2

import collection.EmptyMapHolder
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ImmutableMapHolder<K : Any, V> {

    companion object {
        // Atomic field updater for the current map
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
                ImmutableMapHolder::class.java,
                Any::class.java,
                "current"
        )
    }

    @Volatile
    private var current: Any = EmptyMapHolder.empty()

    fun get2(key: K): V? {
        // The field is cast to Map on every read, so it must always hold a map.
        return (current as Map<K, V>)[key]
    }
}
