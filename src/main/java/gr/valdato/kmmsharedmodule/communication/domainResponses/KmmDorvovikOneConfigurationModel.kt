/*
 * Serializable configuration holding an optional list of benefit records plus two texts, each null
 * when absent.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

@Serializable
data class KmmDorvovikOneConfigurationModel(
    var benefits: ArrayList<KmmDorvovikOneBenefitModel>? = null,
    var description: String? = null,
    var details: String? = null
)
