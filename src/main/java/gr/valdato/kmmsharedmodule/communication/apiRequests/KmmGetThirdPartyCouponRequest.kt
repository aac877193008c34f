/*
 * Serializable GETTHIRDPARTYCOUPON request wrapping a caller-supplied body under TSO_DATA; a
 * KmmGetThirdPartyCouponRequestData can serve as that body.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmGetThirdPartyCouponRequest(@SerialName("TSO_DATA") var requestBody: KmmApiRequestData): KmmApiBaseRequest() {
	val process: String = "GETTHIRDPARTYCOUPON"
}
