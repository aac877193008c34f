/*
 * Abstracts the add-on eligibility network call, so KmmAddonServiceRepository can be given another
 * implementation through its constructor.
 */
package gr.valdato.kmmsharedmodule.logic.addonService

import gr.valdato.kmmsharedmodule.communication.apiRequests.addonService.KmmApiOnlineProductAddonRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiOnlineProductResponse

interface AddonServiceRemote {
    suspend fun getEligibility(request: KmmApiOnlineProductAddonRequest): KmmApiOnlineProductResponse
}
