/*
 * Fetches the user's box coupons. getBoxCoupons posts the given request to the base URL with its
 * process in the PROCESS header, on the repository's coroutine context. It hands the decoded
 * KmmApiBoxCouponsResponse to runCompletionBlock, or any thrown exception to runErrorBlock. The
 * coupon data stays raw text in KmmBoxCouponsResponse; parsing it is left to the caller.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetBoxCouponsRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/**
 * The box (food-delivery partner) coupons of the user: PROCESS SEARCHBOXCOUPON answers with the
 * coupon history as JSON text in the attribute JSONRESPONSE.
 */
class BoxRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun getBoxCoupons(
        request: KmmGetBoxCouponsRequest,
        completionBlock: (KmmBoxCouponsResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // Dispatchers.IO, unless another context is passed, replaces MainScope's main dispatcher
        // for the whole request.
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiBoxCouponsResponse>()
            }.onSuccess {
                runCompletionBlock(completionBlock, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}

/**
 * jsonResponse is the unparsed JSONRESPONSE attribute and may be null.
 */
data class KmmBoxCouponsResponse(val jsonResponse: String? = null)

@Serializable
class KmmApiBoxCouponsResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmBoxCouponsResponse> {
    /**
     * Only the JSONRESPONSE attribute is kept from the reply.
     */
    override fun toDomain() = KmmBoxCouponsResponse(attribute("JSONRESPONSE"))
}
