package gr.valdato.kmmsharedmodule.communication.apiResponses

import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiAttributesModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A TSO response: TSO_DATA holds the header, the result (status and error) and the attributes.
 */
@Serializable
abstract class KmmApiBaseResponse {
    @SerialName("TSO_DATA")
    var data: KmmApiResponseData? = null

    fun attribute(name: String): String? =
        data?.attributes?.attribute?.lastOrNull { it.name == name }?.value
}

/** Turns a response into the model the repository's caller gets. */
interface KmmDomainResponse<T> {
    fun toDomain(): T
}

@Serializable
class KmmApiResponseData(
    @SerialName("TSOheader") val header: JsonElement? = null,
    @SerialName("TSOresult") val result: KmmApiResultModel? = null,
    @SerialName("TSOattributes") val attributes: KmmApiAttributesModel? = null
)

@Serializable
class KmmApiResultModel(
    val statusCode: String? = null,
    val errorCode: String? = null,
    val errorDescription: String? = null
)
