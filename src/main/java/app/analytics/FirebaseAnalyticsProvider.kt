/*
 * Exposes one shared FirebaseAnalytics as an extension property on Firebase, built from the
 * application context on first read and returned on every later read.
 */
package app.analytics

import com.google.firebase.Firebase
import gr.dorvovik.whatsup.DSQApplication
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Volatile lets the unlocked null check see an instance another thread has just published.
 */
@Volatile
private var instance: FirebaseAnalytics? = null

private val lock = Any()

// Lazily created once; double-checked locking guards concurrent first access.
val Firebase.analytics: FirebaseAnalytics
    get() {
        if (instance != null) return instance!!
        synchronized(lock) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(DSQApplication.getAppContext())
            }
        }
        return instance!!
    }
