package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A question of an experience's questionnaire (KmmExperienceModel.questionnaire). The
 * configuration lists the questions as plain texts (as the app's contest page reads them).
 */
@Serializable(with = MoreInfoItemTextSerializer::class)
class MoreInfoItemModel : RealmObject {
    var text: String? = null
}

/** Reads and writes a questionnaire entry as its text. */
object MoreInfoItemTextSerializer : KSerializer<MoreInfoItemModel> {
    override val descriptor = PrimitiveSerialDescriptor("MoreInfoItemModel", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder) = MoreInfoItemModel().apply { text = decoder.decodeString() }
    override fun serialize(encoder: Encoder, value: MoreInfoItemModel) = encoder.encodeString(value.text.orEmpty())
}
