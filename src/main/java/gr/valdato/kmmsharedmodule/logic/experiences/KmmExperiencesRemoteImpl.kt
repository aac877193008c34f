package gr.valdato.kmmsharedmodule.logic.experiences

import ar.c_2
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiDealsForYouGenerateCodeResponse
import kr.b_2
import tu.x_2
import uq.f_2
import uq.k_2
import wq.g_2
import zq.u_2
import kotlin.reflect.typeOf

/**
 * Each call sends one request through the shared base client, and nothing is kept between calls.
 */
class KmmExperiencesRemoteImpl : KmmExperiencesRemote {
    override suspend fun getDealsForYouCode(request: KmmApiDealsForYouGenerateCodeRequest?): KmmApiDealsForYouGenerateCodeResponse {
        val httpClient = RestClient.baseHttpClient
        // With an empty path the request goes to the base URL, so GENERATECODE is the only value
        // here that names this operation.
        val urlString = RestClient.constructBaseURL("")
        val builder = uq.d_2()
        f_2.b(builder, urlString)
        k_2.b(builder, "PROCESS", "GENERATECODE")
        // A missing request is sent as empty content; ready-made content goes without type info
        when (request as Any?) {
            null -> {
                builder.j(c_2.a)
                val requestType = typeOf<KmmApiDealsForYouGenerateCodeRequest>()
                builder.k(b_2.c(x_2.f(requestType), KmmApiDealsForYouGenerateCodeRequest::class, requestType))
            }
            is ar.d_2 -> {
                builder.j(request)
                builder.k(null)
            }
            else -> {
                builder.j(request)
                val requestType = typeOf<KmmApiDealsForYouGenerateCodeRequest>()
                builder.k(b_2.c(x_2.f(requestType), KmmApiDealsForYouGenerateCodeRequest::class, requestType))
            }
        }
        builder.n(u_2.b.c())
        val result = g_2(builder, httpClient).c()
        val responseType = typeOf<KmmApiDealsForYouGenerateCodeResponse>()
        // The body is read as the response type and then cast. A body that does not fit throws,
        // and the exception reaches the caller unchanged.
        return result.X0().a(
            b_2.c(x_2.f(responseType), KmmApiDealsForYouGenerateCodeResponse::class, responseType)
        ) as KmmApiDealsForYouGenerateCodeResponse
    }
}
