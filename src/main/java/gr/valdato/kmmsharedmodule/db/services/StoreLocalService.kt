/*
 * Declares the suspend calls for the stored store snapshot and section teasers;
 * StoreLocalServiceImpl implements them against Realm, returning detached copies and logging
 * failures instead of throwing.
 */
package gr.valdato.kmmsharedmodule.db.services

import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmMainStoreModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

interface StoreLocalService {
    suspend fun getStorePackageById(packageId: String): KmmStorePackageModel?
    suspend fun getMainStore(): KmmMainStoreModel?
    suspend fun initPackagesIfEmpty(jsonResponse: String?)
    suspend fun updatePackagesFromResponse(storeModel: KmmMainStoreModel)
    suspend fun updateTeaserFromResponse(jsonResponse: String)
    suspend fun getTeaserModelForType(sectionType: String): KmmTeaserModel?
    suspend fun updateTeaserDismissParameter(teaserId: String)
}
