package gr.valdato.kmmsharedmodule.communication.apiRequests

import gr.valdato.kmmsharedmodule.base.LogProvider
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * The TSO_DATA block of a request: a header and the attribute list, which always holds PROCESS
 * and, when the app holds a user token, TOKEN first.
 */
@Serializable
open class KmmApiRequestData(@Transient private val processValue: String = "") {
    @SerialName("TSOheader")
    var header: KmmApiRequestHeader = KmmApiRequestHeader()

    @SerialName("TSOattributes")
    var attributes: KmmApiAttributesModel? = KmmApiAttributesModel()

    init {
        val token = LogProvider.getUserPreferences()?.getAccessToken()
        if (!token.isNullOrEmpty()) {
            attributes?.attribute?.add(ApiAttributeModel(token, "TOKEN"))
        }
        attributes?.attribute?.add(ApiAttributeModel(processValue, "PROCESS"))
    }
}

/**
 * Header fields as the app's ApiRequestHeader sends them; the app hands the continue-on-fail
 * prefix, session key and label count through UserPreferences.
 */
@Serializable
class KmmApiRequestHeader(
    @SerialName("@TSOlabel") val label: String = "AUTHENTICATE",
    @SerialName("@TSOID") val id: String = UUID.randomUUID().toString(),
    @SerialName("@continueOnFail") val onFail: String =
        (LogProvider.getUserPreferences()?.getPushToken() ?: "") + (LogProvider.getUserPreferences()?.getUserName() ?: ""),
    @SerialName("@numberOfAttributes") val numberOfAttributes: String =
        LogProvider.getUserPreferences()?.getRefreshToken() ?: ""
)

@Serializable
class KmmApiAttributesModel(
    @Serializable(with = AttributeListSerializer::class)
    var attribute: ArrayList<ApiAttributeModel>? = ArrayList(),
    var list: ArrayList<KmmApiSublistModel>? = null
)

/** A named list of attributes (and lists) inside TSOattributes. */
@Serializable
class KmmApiSublistModel(
    @SerialName("@name") val name: String? = null,
    var attribute: ArrayList<ApiAttributeModel>? = null,
    var list: ArrayList<KmmApiSublistModel>? = null
)

@Serializable
class ApiAttributeModel(
    @SerialName("@value") val value: String? = null,
    @SerialName("@name") val name: String? = null
)

/** A response with a single attribute carries it as one object, not a list (as the app's ApiSingleAttributeResponse reads it). */
object AttributeListSerializer : JsonTransformingSerializer<ArrayList<ApiAttributeModel>>(serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonObject) JsonArray(listOf(element)) else element
}
