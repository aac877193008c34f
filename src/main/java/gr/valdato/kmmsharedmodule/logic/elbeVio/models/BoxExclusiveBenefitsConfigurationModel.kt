package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import kotlinx.serialization.Serializable

/** One benefit line of the Box offer's info page; showIcon adds the tick before it. */
@Serializable
data class BoxExclusiveBenefitsConfigurationModel(
    var benefitDescription: String? = null,
    var showIcon: Boolean? = null
)
