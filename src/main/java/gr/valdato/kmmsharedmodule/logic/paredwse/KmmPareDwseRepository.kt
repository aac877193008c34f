/*
 * Wraps the provisioning call. provision builds a KmmGetProvisionRequest holding the two option
 * ids, then launches on coroutineContext. It posts the request with its process in the PROCESS
 * header and parses a KmmApiOnlineProductResponse. Exceptions go to runErrorBlock; a parsed reply
 * goes to runCompletionBlock with errorBlock.
 */
package gr.valdato.kmmsharedmodule.logic.paredwse

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetProvisionRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiOnlineProductResponse
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmAddonServiceEligibilityResponse
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Provisions a "Pare Dwse" exchange (PROVISIONREQ): the allowance given and the one taken. */
class KmmPareDwseRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun provision(
        giveOptionId: String,
        takeOptionId: String,
        completionBlock: (KmmAddonServiceEligibilityResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // The request is built before launching, on the caller's thread. GIVE and TAKE hold the
        // option ids, value first as ApiAttributeModel expects, and nothing is added if attributes
        // or its list is null.
        val request = KmmGetProvisionRequest(KmmApiRequestData("PROVISIONREQ").apply {
            attributes?.attribute?.add(ApiAttributeModel(giveOptionId, "GIVE"))
            attributes?.attribute?.add(ApiAttributeModel(takeOptionId, "TAKE"))
        })
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().request(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                    method = HttpMethod.Post
                }.body<KmmApiOnlineProductResponse>()
            }.onSuccess { runCompletionBlock(completionBlock, it, errorBlock) }
                .onFailure { runErrorBlock(errorBlock, it) }
        }
    }
}
