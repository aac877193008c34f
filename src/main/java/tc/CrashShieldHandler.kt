package tc

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the reporting code from crashing the app: once a reporter object has thrown, it is marked
 * and its later calls return at once.
 */
object CrashShieldHandler {
    private val crashing: MutableSet<Any> = Collections.newSetFromMap(ConcurrentHashMap())

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = crashing.contains(o)

    @JvmStatic
    fun handleThrowable(e: Throwable?, o: Any) {
        crashing.add(o)
    }
}
