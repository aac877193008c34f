package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A contest of an experience (KmmExperienceModel.contests); nothing reads its content yet.
 */
@Serializable
class ContestModel : RealmObject
