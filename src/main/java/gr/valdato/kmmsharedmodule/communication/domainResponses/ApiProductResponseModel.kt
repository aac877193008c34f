/*
 * Product result with an id, a code and a reason, each null when missing.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

@Serializable
data class ApiProductResponseModel(
    var productId: String? = null,
    var code: String? = null,
    var reason: String? = null
)
