package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/** One question of a FAQ list and its answer. */
@Serializable
data class KmmFaqModel(
    val question: String? = null,
    val answer: String? = null
)
