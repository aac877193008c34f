package gr.valdato.kmmsharedmodule.base.communication

import gr.valdato.kmmsharedmodule.base.LogProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.net.URI
import kotlinx.serialization.json.Json

/**
 * The shared module's Ktor client. TSO posts go to ApiConfig.authUrl, configuration files to
 * ApiConfig.confUrl (both set in KmmBootstrap). The system property [BACKEND_PROPERTY], when set
 * (for example "http://127.0.0.1:8080"), replaces the scheme, host and port of both, so that a run
 * on this machine reaches the local backend.
 */
object RestClient {
    const val BACKEND_PROPERTY = "whatsup.backend"

    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
    }

    private val client: HttpClient by lazy {
        HttpClient(OkHttp) {
            expectSuccess = true
            install(ContentNegotiation) {
                json(json)
            }
            defaultRequest {
                contentType(ContentType.Application.Json)
            }
        }
    }

    fun getBaseHttpClient(): HttpClient = client

    fun constructBaseURL(path: String): String =
        localised(LogProvider.getConfig()?.authUrl ?: "") + path

    fun constructConfigurationURL(path: String): String =
        localised(LogProvider.getConfig()?.confUrl ?: "") + path

    private fun localised(url: String): String {
        val backend = System.getProperty(BACKEND_PROPERTY)
        if (backend.isNullOrEmpty() || url.isEmpty()) return url
        val uri = URI(url)
        return backend.trimEnd('/') + uri.rawPath
    }
}
