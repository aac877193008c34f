/*
 * Serializable PROVISIONREQ request; unlike the classes that build their own body, the caller
 * supplies it, and it is written under the TSO_DATA key.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetProvisionRequest(@SerialName("TSO_DATA") var requestBody: KmmApiRequestData): KmmApiBaseRequest() {
	val process: String = "PROVISIONREQ"
}
