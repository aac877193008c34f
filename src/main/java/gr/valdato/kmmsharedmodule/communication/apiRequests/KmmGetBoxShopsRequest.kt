/*
 * Serializable BOXSHOPS request whose payload the caller supplies and can later reassign, unlike
 * the fixed-payload requests.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetBoxShopsRequest (
    @SerialName("TSO_DATA")
    var requestBody: KmmApiRequestData
) : KmmApiBaseRequest(){
    val process: String = "BOXSHOPS"
}
