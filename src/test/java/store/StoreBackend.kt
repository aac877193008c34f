/*
 * Starts a BackendServer with the default data, sets RestClient's backend property to its URL, and
 * initialises the shared module with an ApiConfig built from that URL. The instance is signed in
 * before start returns it. signIn can be called again with another token, or with null, to
 * re-initialise the shared module as signed out. stop shuts the server down.
 */
package store

import gr.valdato.kmmsharedmodule.base.ApiConfig
import gr.valdato.kmmsharedmodule.base.EventLogger
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.Logger
import gr.valdato.kmmsharedmodule.base.UserPreferences
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.startSharedModule
import java.lang.reflect.Proxy
import stubs.backend.BackendServer

/**
 * The stand-in backend on this machine, with the shared module pointed at it and signed in as its
 * subscriber (token = null: signed out).
 */
class StoreBackend private constructor(val server: BackendServer) {

    /**
     * The default value is evaluated on each call, so every default sign-in gets a fresh token
     * from the server.
     */
    fun signIn(token: String? = server.state().issueToken()) {
        startSharedModule()
        LogProvider.initialize(
            ApiConfig(server.url() + BackendServer.TSO_PATH, server.url() + BackendServer.CONF_PATH, false, true),
            proxy(UserPreferences::class.java) { name -> if (name == "getAccessToken") token else null },
            proxy(EventLogger::class.java) { null }, proxy(Logger::class.java) { null }
        )
    }

    fun stop() = server.stop()

    companion object {
        fun start(): StoreBackend {
            val server = BackendServer.start(0, BackendServer.defaultDataDir())
            // Set before the instance is built and signed in.
            System.setProperty(RestClient.BACKEND_PROPERTY, server.url())
            return StoreBackend(server).apply { signIn() }
        }

        // Builds a JDK dynamic proxy for an interface. answer is given the called method's name;
        // when it returns null, the proxy returns false for a boolean return type, an empty string
        // for String, and null otherwise.
        private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T = type.cast(
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                answer(method.name) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    String::class.java -> ""
                    else -> null
                }
            }
        )
    }
}
