package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * An entry of an experience's questionnaire (KmmExperienceModel.questionnaire); nothing reads its
 * content yet.
 */
@Serializable
class MoreInfoItemModel : RealmObject
