package app.di

import android.content.Context
import app.component.SingletonComponentProvider
import app.entrypoint.EntryPointResolver

object EntryPoints {
    /**
     * Gets the [providerInterface] entry point from the component bound to the application
     * context of [context].
     */
    @JvmStatic
    fun <T> getEntryPoint(context: Context, providerInterface: Class<T>): T {
        // Uses the application context so that any Activity or Service context resolves to the
        // same singleton component.
        return EntryPointResolver.get(SingletonComponentProvider.get(context.applicationContext), providerInterface)
    }
}
