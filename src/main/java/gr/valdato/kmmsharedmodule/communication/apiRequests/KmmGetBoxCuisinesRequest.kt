/*
 * Serializable BOXDISCOVERITEMS request with a fixed payload built from that process name.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetBoxCuisinesRequest : KmmApiBaseRequest() {
    @SerialName("TSO_DATA")
    var requestBody: KmmApiRequestData = KmmApiRequestData("BOXDISCOVERITEMS")
        private set
    /**
     * Matches the literal passed to KmmApiRequestData above; keep them in step.
     */
    val process: String = "BOXDISCOVERITEMS"
}
