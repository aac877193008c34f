/*
 * Serializable ACTIVETOKENS request whose TSO_DATA payload is built from the same process name as
 * process.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetActiveTokensRequest : KmmApiBaseRequest() {
    @SerialName("TSO_DATA")
    var requestBody: KmmApiRequestData = KmmApiRequestData("ACTIVETOKENS")
        /**
         * Callers can read but never reassign the payload.
         */
        private set
    val process: String = "ACTIVETOKENS"
}
