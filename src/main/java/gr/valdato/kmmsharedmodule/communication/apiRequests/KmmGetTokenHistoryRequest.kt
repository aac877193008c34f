/*
 * Serializable TOKENHISTORY request that needs no input: its body is created with that process
 * code and sent under TSO_DATA.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetTokenHistoryRequest: KmmApiBaseRequest() {
	@SerialName("TSO_DATA") var requestBody: KmmApiRequestData = KmmApiRequestData("TOKENHISTORY")
	val process: String = "TOKENHISTORY"
}
