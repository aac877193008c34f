/*
 * Declares one suspending remote call that turns a deals-for-you code request, which may be null,
 * into its API response.
 */
package gr.valdato.kmmsharedmodule.logic.experiences

import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiDealsForYouGenerateCodeResponse

interface KmmExperiencesRemote {
    suspend fun getDealsForYouCode(request: KmmApiDealsForYouGenerateCodeRequest?): KmmApiDealsForYouGenerateCodeResponse
}
