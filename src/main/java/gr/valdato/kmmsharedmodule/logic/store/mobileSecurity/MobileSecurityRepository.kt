/*
 * Fetches a status string from a backend service and hands it to callbacks. The response class
 * exposes its STATUS attribute as its domain value. getStatus builds the request and launches a
 * coroutine from a new MainScope on the repository's coroutineContext, which is Dispatchers.IO by
 * default. It posts the serialized request with a PROCESS header and decodes the body into that
 * response class. A decoded response goes to runCompletionBlock along with both callbacks, and any
 * thrown failure goes to runErrorBlock.
 */
package gr.valdato.kmmsharedmodule.logic.store.mobileSecurity

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetMobileSecurityStatusRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

@Serializable
class KmmApiMobileSecurityStatusResponse : KmmApiBaseResponse(), KmmDomainResponse<String?> {
    /**
     * The domain value is only the STATUS attribute, read through the base response's attribute
     * lookup.
     */
    override fun toDomain(): String? = attribute("STATUS")
}

/** The mobile security service status (GETCLOUDSECURITYSTATUS). */
class MobileSecurityRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun getStatus(completionBlock: (String?) -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        val request = KmmGetMobileSecurityStatusRequest()
        // The context given to launch overrides MainScope's dispatcher, so the request and
        // decoding run on coroutineContext rather than the main thread.
        MainScope().launch(coroutineContext) {
            // runCatching turns network, HTTP-client and decoding exceptions alike into the
            // failure branch.
            runCatching {
                RestClient.getBaseHttpClient().request(RestClient.constructBaseURL("")) {
                    // The request object goes out twice: its process value as a header and the
                    // whole object as the body.
                    header("PROCESS", request.process)
                    setBody(request)
                    method = HttpMethod.Post
                }.body<KmmApiMobileSecurityStatusResponse>()
            }.onSuccess { runCompletionBlock(completionBlock, it, errorBlock) }
                .onFailure { runErrorBlock(errorBlock, it) }
        }
    }
}
