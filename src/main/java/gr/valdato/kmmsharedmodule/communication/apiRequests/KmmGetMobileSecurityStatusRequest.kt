/*
 * Serializable request for the GETCLOUDSECURITYSTATUS process; it builds its own body, so callers
 * need pass nothing.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetMobileSecurityStatusRequest: KmmApiBaseRequest() {
	@SerialName("TSO_DATA") var requestBody: KmmApiRequestData = KmmApiRequestData("GETCLOUDSECURITYSTATUS")
	/**
	 * Repeats the code passed to requestBody above; keep both literals equal.
	 */
	val process: String = "GETCLOUDSECURITYSTATUS"
}
