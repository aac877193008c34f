/*
 * Holds one snapshot of experience data that Realm can store and kotlinx.serialization can encode:
 * a timestamp, a list of groups, and six lists of experience models, one per category.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

@Serializable
open class KmmExperienceMainModel : EntityModel(), RealmObject {
    /**
     * Defaults to 0 until assigned.
     */
    var lastUpdate: Long = 0

    /**
     * Each RealmList field names RealmListKSerializer so kotlinx.serialization can encode and
     * decode it; a new list field needs the same annotation.
     */
    @Serializable(with = RealmListKSerializer::class)
    var experienceGroups: RealmList<KmmExperienceGroupModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var parentExperiences: RealmList<KmmExperienceModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var thirdPartyExperiences: RealmList<KmmExperienceModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var boxExclusiveExperiences: RealmList<KmmExperienceModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var miniGameExperiences: RealmList<KmmExperienceModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var memoryGameExperiences: RealmList<KmmExperienceModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var otherExperiences: RealmList<KmmExperienceModel> = realmListOf()
}
