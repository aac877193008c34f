/*
 * Realm-stored group holding two lists, experiences and experience events, each with its own
 * title. position is an Int that defaults to 0.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A group of experiences and experience events.
 */
@Serializable
class KmmExperienceGroupModel : RealmObject {
    var id: String? = null
    var title: String? = null
    var position: Int = 0
    var expListTitle: String? = null
    var xpEventsListTitle: String? = null
    var xpEventsPlaceHolderImage: String? = null
    /**
     * Both lists use Realm's list serializer, so they decode straight into a RealmList and start
     * empty when the JSON omits them.
     */
    @Serializable(with = RealmListKSerializer::class)
    var experiences: RealmList<KmmExperienceModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var xpEventsList: RealmList<ExperienceEventModel> = realmListOf()
}
