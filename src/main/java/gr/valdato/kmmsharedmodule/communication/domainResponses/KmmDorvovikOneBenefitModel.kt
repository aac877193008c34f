/*
 * Serializable benefit record; every field has a default, so missing keys decode as null, or zero
 * for position.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

@Serializable
data class KmmDorvovikOneBenefitModel(
    var id: String? = null,
    var position: Int = 0,
    var description: String? = null,
    var image: String? = null,
    var durationText: String? = null,
)
