/*
 * Maps a response to KmmDealsForYouGenerateCodeResponse from its ORDERID, CODE, CODEPARTNERS and
 * CODEEXPIRYDATE attributes. Each field is null when its attribute is absent, and if a name
 * repeats, the last one wins.
 */
package gr.valdato.kmmsharedmodule.communication.apiResponses

import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDealsForYouGenerateCodeResponse
import kotlinx.serialization.Serializable

@Serializable
class KmmApiDealsForYouGenerateCodeResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmDealsForYouGenerateCodeResponse> {
    override fun toDomain() = KmmDealsForYouGenerateCodeResponse(
        orderId = attribute("ORDERID"),
        dealsForYouCode = attribute("CODE"),
        codePartners = attribute("CODEPARTNERS"),
        codeExpiryDate = attribute("CODEEXPIRYDATE")
    )
}
