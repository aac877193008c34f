/*
 * Test helpers for the shared module. startSharedModule gives ErrorMapper the Robolectric
 * application and initialises LogProvider with a fixed ApiConfig. The app-side interfaces it
 * passes are reflection proxies, and UserPreferences answers getAccessToken with the given token.
 * idleUntil polls the main looper, where the repositories deliver their callbacks.
 */
package gr.valdato.kmmsharedmodule

import android.os.Looper
import gr.valdato.kmmsharedmodule.base.ApiConfig
import gr.valdato.kmmsharedmodule.base.ErrorMapper
import gr.valdato.kmmsharedmodule.base.EventLogger
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.Logger
import gr.valdato.kmmsharedmodule.base.UserPreferences
import java.lang.reflect.Proxy
import org.koin.android.ext.koin.androidContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the shared module as KmmBootstrap does, with the app-side providers answering defaults. */
fun startSharedModule(accessToken: String = "") {
    ErrorMapper.start { it.androidContext(RuntimeEnvironment.getApplication()) }
    LogProvider.initialize(
        ApiConfig(
            "https://proxy.example/MobileAppSecurityProxy/authenticate/",
            "https://proxy.example/MobileAppSecurityProxyConf/app/v10/", false, true
        ),
        defaults(UserPreferences::class.java, mapOf("getAccessToken" to accessToken)),
        defaults(EventLogger::class.java), defaults(Logger::class.java)
    )
}

/**
 * Builds a java.lang.reflect.Proxy whose handler looks the method name up in answers first, so
 * overloads share one answer. Otherwise it returns false for a primitive boolean, "" for String,
 * and null for anything else, including a boxed Boolean.
 */
private fun <T> defaults(type: Class<T>, answers: Map<String, Any> = emptyMap()): T = type.cast(
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        answers[method.name] ?: when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            String::class.java -> ""
            else -> null
        }
    }
)

/** Runs the main looper until the condition holds (callbacks arrive on the main thread). */
fun idleUntil(condition: () -> Boolean) {
    // Gives up after 10 seconds without throwing, leaving the caller's next assertion to report
    // it. If the condition already holds, no looper work runs.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives background network threads time to post their callbacks before the next
        // idle.
        Thread.sleep(10)
    }
}
