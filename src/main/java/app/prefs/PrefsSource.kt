package app.prefs

/**
 * The state a view model keeps between screens (saved through ContainerPrefs); clear() drops it.
 */
interface PreferencesContract {
    fun clear()
}

/**
 * Flags the view models listen to. Setting shouldReInitVM to a new value tells every enabled
 * PrefsListener, unless delivery is paused (disable with anything but a listener).
 */
object PrefsSource {
    internal val listeners = mutableListOf<PrefsListener>()
    internal val pausedBy = mutableSetOf<Any>()

    var shouldReInitVM: Boolean = false
        set(value) {
            field = value
            listeners.toList().forEach { it.deliver(value) }
        }
}

/** Calls onChange when the flag it was made with changes from the value it saw last. */
class PrefsListener(private var lastSeen: Boolean, private val onChange: () -> Unit) {
    init {
        enable(this)
    }

    internal fun deliver(value: Boolean) {
        if (value == lastSeen) return
        lastSeen = value
        if (PrefsSource.pausedBy.isEmpty()) onChange()
    }
}

/** A listener starts receiving again; any other owner ends its pause. */
fun enable(target: Any) {
    if (target is PrefsListener) {
        if (target !in PrefsSource.listeners) PrefsSource.listeners.add(target)
    } else {
        PrefsSource.pausedBy.remove(target)
    }
}

/** A listener stops receiving; any other owner pauses delivery to all listeners until enabled. */
fun disable(target: Any) {
    if (target is PrefsListener) PrefsSource.listeners.remove(target) else PrefsSource.pausedBy.add(target)
}
