/*
 * A Realm-stored feature record decoded from the did-you-know file. steps uses Realm's list
 * serializer, so it decodes straight into a RealmList.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A "did you know" feature and its steps.
 */
@Serializable
class DidYouKnowFeatureModel : RealmObject {
    var featureId: String? = null
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    /**
     * Defaults to false when the file omits it.
     */
    var seen: Boolean = false
    /**
     * startDate and endDate are Longs that default to 0 when absent.
     */
    var startDate: Long = 0
    var endDate: Long = 0
    var tagText: String? = null
    var ctaText: String? = null
    @Serializable(with = RealmListKSerializer::class)
    var steps: RealmList<StepModel> = realmListOf()
}
