/*
 * Serializable SEARCHBOXCOUPON request; the payload and the process field carry the same literal,
 * so change both together.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetBoxCouponsRequest : KmmApiBaseRequest() {
    /**
     * Encoded under the key TSO_DATA, not requestBody.
     */
    @SerialName("TSO_DATA")
    var requestBody: KmmApiRequestData = KmmApiRequestData("SEARCHBOXCOUPON")
        private set
    val process: String = "SEARCHBOXCOUPON"
}
