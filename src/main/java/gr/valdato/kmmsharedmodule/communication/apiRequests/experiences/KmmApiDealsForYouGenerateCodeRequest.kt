/*
 * Request for the GENERATECODE process. The default TSO_DATA carries that name as its PROCESS
 * attribute, and process holds the same text.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests.experiences

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmApiDealsForYouGenerateCodeRequest(
    @SerialName("TSO_DATA") var requestBody: KmmApiRequestData = KmmApiRequestData("GENERATECODE")
) : KmmApiBaseRequest() {
    val process: String = "GENERATECODE"
}
