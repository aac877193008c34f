package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A question of an experience's questionnaire (KmmExperienceModel.questionnaire). The
 * configuration lists the questions as plain texts (as the app's contest page reads them).
 */
@Serializable(with = MoreInfoItemTextSerializer::class)
class MoreInfoItemModel : RealmObject {
    var text: String? = null
}

/**
 * Reads and writes a questionnaire entry as its text; reads too the {"text": ...} object Gson
 * writes of it (the coupons history's contests come as the app's Gson wrote them).
 */
object MoreInfoItemTextSerializer : KSerializer<MoreInfoItemModel> {
    override val descriptor = PrimitiveSerialDescriptor("MoreInfoItemModel", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder) = MoreInfoItemModel().apply {
        val element = (decoder as JsonDecoder).decodeJsonElement()
        text = ((element as? JsonObject)?.get("text") ?: element).jsonPrimitive.contentOrNull
    }
    override fun serialize(encoder: Encoder, value: MoreInfoItemModel) = encoder.encodeString(value.text.orEmpty())
}
