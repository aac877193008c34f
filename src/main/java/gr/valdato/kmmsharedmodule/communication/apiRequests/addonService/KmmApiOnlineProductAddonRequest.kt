/*
 * Request for the ONLINEPRODUCTSERVICE process. The default TSO_DATA carries that name as its
 * PROCESS attribute, and process holds the same text.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests.addonService

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KmmApiOnlineProductAddonRequest(
    @SerialName("TSO_DATA") var requestBody: KmmApiRequestData = KmmApiRequestData("ONLINEPRODUCTSERVICE")
) : KmmApiBaseRequest() {
    val process: String = "ONLINEPRODUCTSERVICE"
}
