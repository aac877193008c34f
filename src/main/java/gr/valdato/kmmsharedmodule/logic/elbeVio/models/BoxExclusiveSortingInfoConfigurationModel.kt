/*
 * Serializable holder pairing an optional sorting type string with its info text.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import kotlinx.serialization.Serializable

@Serializable
data class BoxExclusiveSortingInfoConfigurationModel(
    var type: String? = null,
    var infoText: String? = null
)
