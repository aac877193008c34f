package gr.valdato.kmmsharedmodule.logic.store.main

import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmExtrasPackagesModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

/**
 * One tab of the store: the first one is the "for you" carousel page, the others list a package
 * group.
 */
data class KmmStoreCategoryModel(
    val id: String? = null,
    val title: String? = null,
    val packages: List<KmmStorePackageModel> = listOf(),
    val isCarousel: Boolean = false
)

data class StoreMainState(
    val balance: String? = null,
    val categoriesList: List<KmmStoreCategoryModel>? = null,
    val categoryIndexSelected: Int = 0,
    val teaser: KmmTeaserModel? = null,
    val recentPackagesList: List<KmmStorePackageModel>? = null,
    val extraPackagesModel: KmmExtrasPackagesModel? = null,
    val isRefreshing: Boolean = false
)
