/*
 * Declares suspend calls for the stored did-you-know features: a lookup by id, the whole
 * configuration, a count of unseen features, seeding from raw JSON, replacement from a decoded
 * response, and marking features seen.
 */
package gr.valdato.kmmsharedmodule.db.services

import gr.valdato.kmmsharedmodule.communication.domainResponses.DidYouKnowFeatureModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDidYouKnowConfigurationResponse

interface FeatureLocalService {
    suspend fun getFeatureById(featureId: String): DidYouKnowFeatureModel?
    suspend fun getFeatures(): KmmDidYouKnowConfigurationResponse?
    suspend fun getNoOfUnseenFeatures(): Int
    suspend fun initFeaturesIfEmpty(jsonResponse: String?)
    suspend fun updateFeaturesFromResponse(featureResponse: KmmDidYouKnowConfigurationResponse)
    suspend fun saveFeatureSeen(featureModel: DidYouKnowFeatureModel?)
    suspend fun saveAllFeaturesAsSeen()
}
