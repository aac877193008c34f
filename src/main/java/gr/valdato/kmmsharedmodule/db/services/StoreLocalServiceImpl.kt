/*
 * Stores and reads the store snapshot and the teasers in the injected Realm, decoding raw JSON
 * with a lenient parser. Each write replaces all rows of a type inside one writeBlocking
 * transaction, so readers see either the old set or the new one. Every method catches Exception
 * and logs it, so callers only ever see null or no change. initPackagesIfEmpty depends on
 * getMainStore, and updateTeaserFromResponse reads the dismissed ids before its delete so that the
 * flag carries over.
 */
package gr.valdato.kmmsharedmodule.db.services

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmMainStoreModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.copyFromRealm
import io.realm.kotlin.ext.query
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The store snapshot (KmmMainStoreModel and the packages it holds) and the section teasers, kept
 * in the shared module's Realm. Reads hand out detached copies; failures are logged and read as
 * nothing stored.
 */
internal class StoreLocalServiceImpl : StoreLocalService, KoinComponent {
    companion object {
        /**
         * These are field names used inside Realm query strings; they must match the model
         * property names, or the queries throw at run time and the error is only logged.
         */
        const val PACKAGE_ID = "packageId"
        const val TEASER_ID = "teaserId"
        const val SECTION_TYPE = "sectionType"
        const val IS_DISMISSED = "isDismissed"

        const val LOG_TAG = "Realm"
        const val LOG_GET_PACKAGE_FAILED = "Realm Get Store Package Failed"
        const val LOG_UPDATE_PACKAGES_FAILED = "Realm Update Store Packages Failed"
        const val LOG_TEASERS_FAILED = "Realm Teasers Failed"
    }

    /**
     * Resolved lazily from Koin on first use, so the Koin module that provides Realm must be
     * started before any method here runs.
     */
    private val realm: Realm by inject()
    /**
     * ignoreUnknownKeys lets extra response fields through without failing, and isLenient accepts
     * relaxed JSON such as unquoted strings.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    override suspend fun getStorePackageById(packageId: String): KmmStorePackageModel? {
        return try {
            // first().find() gives null when no package matches and the first match when several
            // do; copyFromRealm detaches it so it can be used outside the Realm.
            realm.query<KmmStorePackageModel>("$PACKAGE_ID == $0", packageId).first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PACKAGE_FAILED, e)
            null
        }
    }

    override suspend fun getMainStore(): KmmMainStoreModel? {
        return try {
            // Only the first KmmMainStoreModel is read; updatePackagesFromResponse deletes the old
            // store before copying, so at most one is kept.
            realm.query<KmmMainStoreModel>().first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PACKAGE_FAILED, e)
            null
        }
    }

    override suspend fun initPackagesIfEmpty(jsonResponse: String?) {
        // Does nothing for null input or when a store is already saved, so the seed JSON never
        // overwrites a fetched store; if the read fails, getMainStore returns null and seeding
        // goes ahead.
        if (jsonResponse == null || getMainStore() != null) return
        try {
            // Only decoding errors reach this catch, because updatePackagesFromResponse catches
            // and logs its own failures.
            updatePackagesFromResponse(json.decodeFromString(KmmMainStoreModel.serializer(), jsonResponse))
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_UPDATE_PACKAGES_FAILED, e)
        }
    }

    override suspend fun updatePackagesFromResponse(storeModel: KmmMainStoreModel) {
        try {
            // The copy constructor stamps each package with the type of the list it sits in.
            val typed = KmmMainStoreModel(storeModel)
            realm.writeBlocking {
                // Packages are deleted separately because deleting the store does not remove the
                // package objects it points to. The deletes and the copy share one transaction, so
                // if copyToRealm throws, the write rolls back and the old store stays.
                delete(KmmMainStoreModel::class)
                delete(KmmStorePackageModel::class)
                copyToRealm(typed)
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_UPDATE_PACKAGES_FAILED, e)
        }
    }

    override suspend fun updateTeaserFromResponse(jsonResponse: String) {
        try {
            // A malformed body throws here, before anything is deleted, so the stored teasers
            // survive a bad response.
            val teasers = json.decodeFromString<List<KmmTeaserModel>>(jsonResponse)
            // A teaser the user dismissed stays dismissed when the same id comes again.
            val dismissed = realm.query<KmmTeaserModel>("$IS_DISMISSED == $0", true).find().map { it.teaserId }
            teasers.forEach { if (it.teaserId in dismissed) it.isDismissed = true }
            realm.writeBlocking {
                // Any teaser missing from the response is dropped along with its dismissed flag.
                delete(KmmTeaserModel::class)
                teasers.forEach { copyToRealm(it) }
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_TEASERS_FAILED, e)
        }
    }

    override suspend fun getTeaserModelForType(sectionType: String): KmmTeaserModel? {
        return try {
            // Returns the first undismissed teaser for the section, or null when all of them are
            // dismissed or none exist; no sort is applied to choose among several matches.
            realm.query<KmmTeaserModel>("$SECTION_TYPE == $0 AND $IS_DISMISSED == $1", sectionType, false)
                .first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_TEASERS_FAILED, e)
            null
        }
    }

    override suspend fun updateTeaserDismissParameter(teaserId: String) {
        try {
            realm.writeBlocking {
                // Runs inside the write so the found objects are live and the change is saved;
                // every row with this id is marked, and an unknown id changes nothing.
                query<KmmTeaserModel>("$TEASER_ID == $0", teaserId).find().forEach { it.isDismissed = true }
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_TEASERS_FAILED, e)
        }
    }
}
