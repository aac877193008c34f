/*
 * Stores and reads a "did you know" feature configuration in a Realm database injected through
 * Koin. Reads return detached copies made by copyFromRealm, and writes run inside write
 * transactions. Each operation catches any exception, logs it through LogProvider and then returns
 * null, zero or nothing. Updating from a new response first copies each stored feature's seen flag
 * onto the matching new feature by featureId. It then deletes the old feature, step and
 * configuration objects and stores the new configuration.
 */
package gr.valdato.kmmsharedmodule.db.services

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.communication.domainResponses.DidYouKnowFeatureModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDidYouKnowConfigurationResponse
import gr.valdato.kmmsharedmodule.communication.domainResponses.StepModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.helpers.DidYouKnowFilteringHelper
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FeatureLocalServiceImpl : FeatureLocalService, KoinComponent {

    private val realm: Realm by inject()

    /**
     * Unknown keys and lenient syntax are accepted, so extra fields in the JSON given to
     * initFeaturesIfEmpty do not fail decoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    companion object {
        const val FEATURE_ID = "featureId"
        const val SEEN = "seen"

        const val ZERO_INT = 0

        const val LOG_TAG = "Realm"
        const val LOG_WRITE_FEATURE_SEEN_FAILED = "Realm set feature seen Failed"
        const val LOG_GET_FEATURES_FAILED = "Realm Get Features Failed"
        const val LOG_GET_FEATURE_BY_ID = "Realm Get Feature by experience Id Failed"
        const val LOG_UPDATE_FEATURES_FAILED = "Realm Update Features Failed"
        const val LOG_INIT_FEATURES_IF_EMPTY = "Init Features If Empty update Failed"
        const val LOG_GET_UNSEEN_FEATURES_FAILED = "Realm Get Unseen Features Failed"
    }

    /**
     * Deletes every stored configuration and inserts the new one in a single write transaction; a
     * failure is logged and not rethrown.
     */
    private fun deleteAndUpdateModels(featureResponse: KmmDidYouKnowConfigurationResponse) {
        try {
            realm.writeBlocking {
                delete(KmmDidYouKnowConfigurationResponse::class)
                copyToRealm(featureResponse)
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_UPDATE_FEATURES_FAILED, e)
        }
    }

    private suspend fun migrateFeatureModels(featureResponse: KmmDidYouKnowConfigurationResponse) {
        val newFeatures = ArrayList(featureResponse.features.orEmpty())

        try {
            // Carry over the seen flag of features already stored locally
            getFeatures()?.features?.forEach { oldFeature ->
                newFeatures.forEach { newFeature ->
                    if(oldFeature.featureId == newFeature.featureId)
                        newFeature.seen = oldFeature.seen
                }
            }

            realm.writeBlocking {
                delete(DidYouKnowFeatureModel::class)
                delete(StepModel::class)
                // The features are stored with the configuration by deleteAndUpdateModels.
            }

        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_FEATURE_SEEN_FAILED, e)
        }

        // Runs even when the carry-over or deletion above failed, so the new configuration is
        // still stored.
        deleteAndUpdateModels(featureResponse)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getFeatureById(featureId: String): DidYouKnowFeatureModel? {
        var feature: DidYouKnowFeatureModel? = null
        try {
            // first() takes at most one match, and the result is null when no feature has this id.
            feature = realm.query<DidYouKnowFeatureModel>(
                "$FEATURE_ID == $0",
                featureId
            ).first().find()?.let {
                realm.copyFromRealm(it)
            }

        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_FEATURE_BY_ID, e)
        }

        return feature
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getFeatures(): KmmDidYouKnowConfigurationResponse? {
        var configuration: KmmDidYouKnowConfigurationResponse? = null
        try {
            configuration = realm.query<KmmDidYouKnowConfigurationResponse>()
                .first()
                .find()
                ?.let { realm.copyFromRealm(it) }

        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_FEATURES_FAILED, e)
        }

        return configuration
    }

    override suspend fun getNoOfUnseenFeatures(): Int {
        var noOfFeatures = ZERO_INT
        try {
            // Counts stored features whose seen is false that remain after the filtering helper,
            // and gives 0 on any error.
            noOfFeatures = DidYouKnowFilteringHelper.filterFeatureModelListAvailability(
                ArrayList(
                    realm.query<DidYouKnowFeatureModel>("$SEEN == $0", false)
                        .find()
                )
            ).size

        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_UNSEEN_FEATURES_FAILED, e)
        }

        return noOfFeatures
    }

    override suspend fun initFeaturesIfEmpty(jsonResponse: String?) {
        if (jsonResponse == null) return
        // getFeatures also returns null on a read error, so a failed read leads to decoding and
        // inserting here as well.
        val featureConfigs = getFeatures()

        if (featureConfigs == null)
            try {
                val featureResponse =
                    json.decodeFromString<KmmDidYouKnowConfigurationResponse>(jsonResponse)

                realm.writeBlocking {
                    copyToRealm(featureResponse)
                }

            } catch (e: Exception) {
                LogProvider.getLogger()?.error(
                    LOG_TAG,
                    LOG_INIT_FEATURES_IF_EMPTY,
                    e
                )
            }
    }

    override suspend fun updateFeaturesFromResponse(featureResponse: KmmDidYouKnowConfigurationResponse) {
        migrateFeatureModels(featureResponse)
    }

    override suspend fun saveFeatureSeen(featureModel: DidYouKnowFeatureModel?) {
        if (featureModel != null) {
            try {
                realm.writeBlocking {
                    // Marks the passed object itself, which may be a detached copy, and then every
                    // stored feature with the same featureId.
                    featureModel.seen = true

                    query<DidYouKnowFeatureModel>("$FEATURE_ID == $0", featureModel.featureId).find()
                        .forEach { it.seen = true }
                }
            } catch (e: Exception) {
                LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_FEATURE_SEEN_FAILED, e)
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun saveAllFeaturesAsSeen() {
        try {
            // Each feature gets its own write transaction, so an error partway through leaves the
            // earlier features already marked seen.
            val configuration = getFeatures() ?: return
            configuration.features?.forEach { feature ->
                feature.apply {
                    seen = true
                    realm.write {
                        query<DidYouKnowFeatureModel>("$FEATURE_ID == $0", feature.featureId).find()
                            .forEach { it.seen = true }
                    }
                }
            }

        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_FEATURE_SEEN_FAILED, e)
        }
    }
}
