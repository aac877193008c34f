package app.di

import android.content.Context
import dagger.hilt.android.internal.Contexts

object EntryPoints {
    /**
     * Gets the [providerInterface] entry point from the component bound to the application
     * context of [context].
     */
    @JvmStatic
    fun <T> getEntryPoint(context: Context, providerInterface: Class<T>): T {
        // Uses the application context so that any Activity or Service context resolves to the
        // same singleton component.
        return dagger.hilt.EntryPoints.get(Contexts.getApplication(context.applicationContext), providerInterface)
    }
}
