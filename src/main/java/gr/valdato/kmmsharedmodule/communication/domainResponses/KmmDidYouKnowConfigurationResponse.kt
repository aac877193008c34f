/*
 * The top-level did-you-know file, which ConfigurationRepository decodes and hands whole to
 * FeatureLocalService.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The "did you know" configuration file.
 */
@Serializable
class KmmDidYouKnowConfigurationResponse : RealmObject {
    /**
     * Defaults to 0 when absent.
     */
    var lastUpdate: Long = 0
    /**
     * Decodes straight into a RealmList so the whole model can be stored as it is.
     */
    @Serializable(with = RealmListKSerializer::class)
    var features: RealmList<DidYouKnowFeatureModel> = realmListOf()
}
