/*
 * Sends the add-on eligibility request as a single POST through the shared RestClient and decodes
 * the reply into KmmApiOnlineProductResponse.
 */
package gr.valdato.kmmsharedmodule.logic.addonService

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.apiRequests.addonService.KmmApiOnlineProductAddonRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiOnlineProductResponse
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod

class AddonServiceRemoteImpl : AddonServiceRemote {
    override suspend fun getEligibility(request: KmmApiOnlineProductAddonRequest): KmmApiOnlineProductResponse {
        val httpClient = RestClient.getBaseHttpClient()
        // An empty path yields the base URL itself, so this endpoint is set apart only by the
        // PROCESS header below.
        val baseUrl = RestClient.constructBaseURL("")

        // body() deserializes the reply; a failed request or decode throws to the caller.
        return httpClient.request(baseUrl) {
            header("PROCESS", "ONLINEPRODUCTSERVICE")
            setBody(request)
            method = HttpMethod.Post
        }.body()
    }
}
