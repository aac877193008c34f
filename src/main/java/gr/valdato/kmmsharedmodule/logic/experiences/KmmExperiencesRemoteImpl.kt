/*
 * Sends the deals-for-you code request as a POST through the base HTTP client and reads the reply
 * back as the response type. It fills an HttpRequestBuilder by hand. The URL and a header naming
 * the process go in first. The body and body type are chosen by the request's runtime kind. The
 * method is set last, and then the request is executed.
 */
package gr.valdato.kmmsharedmodule.logic.experiences

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiDealsForYouGenerateCodeResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI

@OptIn(InternalAPI::class)
class KmmExperiencesRemoteImpl : KmmExperiencesRemote {
    override suspend fun getDealsForYouCode(request: KmmApiDealsForYouGenerateCodeRequest?): KmmApiDealsForYouGenerateCodeResponse {
        val httpClient = RestClient.getBaseHttpClient()
        val urlString = RestClient.constructBaseURL("")
        val builder = HttpRequestBuilder()
        builder.url(urlString)
        // The operation is named in this header, since the URL here is built from an empty path.
        builder.header("PROCESS", "GENERATECODE")
        // A missing request is sent as empty content; ready-made content goes without type info
        when (request as Any?) {
            null -> {
                builder.body = io.ktor.client.utils.EmptyContent
                builder.bodyType = typeInfo<KmmApiDealsForYouGenerateCodeRequest>()
            }
            is OutgoingContent -> {
                builder.body = request
                builder.bodyType = null
            }
            else -> {
                // A plain request object keeps its type info so the client's serialization can
                // encode it.
                builder.body = request
                builder.bodyType = typeInfo<KmmApiDealsForYouGenerateCodeRequest>()
            }
        }
        builder.method = HttpMethod.Post
        val result = HttpStatement(builder, httpClient).execute()
        // The body is decoded by type info and then cast. A reply that cannot be read throws, and
        // the repository's runCatching catches it.
        return result.call.body(
            typeInfo<KmmApiDealsForYouGenerateCodeResponse>()
        ) as KmmApiDealsForYouGenerateCodeResponse
    }
}
