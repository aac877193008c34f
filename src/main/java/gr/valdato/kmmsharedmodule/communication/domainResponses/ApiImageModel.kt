package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/** An image of the box partner's API: path, name and extension of the file. */
@Serializable
data class ApiImageModel(
    var path: String? = null,
    var name: String? = null,
    var ext: String? = null
)
