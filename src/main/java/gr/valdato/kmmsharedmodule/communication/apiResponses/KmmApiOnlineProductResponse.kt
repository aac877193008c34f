/*
 * Maps a TSO response to KmmAddonServiceEligibilityResponse from its lowercase code and reason
 * attributes, matched by exact name; a missing attribute gives null.
 */
package gr.valdato.kmmsharedmodule.communication.apiResponses

import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmAddonServiceEligibilityResponse
import kotlinx.serialization.Serializable

@Serializable
class KmmApiOnlineProductResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmAddonServiceEligibilityResponse> {
    override fun toDomain() = KmmAddonServiceEligibilityResponse(
        code = attribute("code"),
        reason = attribute("reason")
    )
}
