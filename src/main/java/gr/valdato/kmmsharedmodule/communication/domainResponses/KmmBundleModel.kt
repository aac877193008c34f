package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/** One bundle of a package as the shared module hands it on: kind, category, duration, value, unlimited flag. */
@Serializable
data class KmmBundleModel(
    val type: String? = null,
    val category: String? = null,
    val duration: Long? = null,
    val value: String? = null,
    val isUnlimited: Boolean? = null
)
