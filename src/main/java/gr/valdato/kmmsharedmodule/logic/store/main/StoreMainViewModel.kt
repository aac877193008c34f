/*
 * Builds the store tab from the locally stored main store. loadStore builds the categories, with
 * the "for you" carousel first and then one tab per package group sorted by position. It applies a
 * one-time preselected category and puts the tabs into state with the teaser, recent purchases and
 * extras. selectedCategoryIndex lives outside the state so that reloads keep the chosen tab. A
 * refresh fetches store packages and reloads on success, and package and carousel taps become
 * GoToOffer flows.
 */
package gr.valdato.kmmsharedmodule.logic.store.main

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.ServiceRegistry
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserSectionTypeEnum
import gr.valdato.kmmsharedmodule.db.models.store.KmmMainStoreModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import org.koin.core.component.inject

/**
 * The store tab: a "for you" page (contextual offers and hot offers, recent purchases, popular
 * extras) followed by one tab per package group of the stored store.
 */
class StoreMainViewModel(
    override val prefs: PreferencesContract? = null
) : MviViewModel<PreferencesContract, StoreMainState, StoreMainFlow>(), StoreMainIntents {

    private val storeLocalService: StoreLocalService by inject()
    private val configRepo: ConfigurationRepository by inject()
    /**
     * Tab index kept across reloads; loadStore resets it to 0 when it falls beyond the new
     * category count.
     */
    private var selectedCategoryIndex = 0

    @Serializable
    data class Prefs(
        // The id of the package group whose tab opens first (deep link "preselectedCategoryId").
        var preselectedCategoryId: String? = null
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveStoreMainPrefs(null)
        }
    }

    override fun init() {
        // The balance is read from the service provider; with no provider it stays null.
        initState(StoreMainState(balance = ServiceRegistry.getProvider()?.getUserBalance()))
        loadStore()
    }

    private fun loadStore() {
        MainScope().launch(Dispatchers.Main) {
            val store = storeLocalService.getMainStore()
            val categories = buildCategories(store)
            // Read from the stored prefs, not from the constructor's prefs, which default to null.
            val preselectedId = ContainerPrefs.loadStoreMainPrefs()?.preselectedCategoryId
            if (!preselectedId.isNullOrEmpty()) {
                // A preselection applies to one load only.
                val index = categories.indexOfFirst { it.id == preselectedId }
                // If no tab has that id, the current index stays as it was, yet the prefs are
                // still cleared.
                if (index >= 0) selectedCategoryIndex = index
                ContainerPrefs.saveStoreMainPrefs(null)
            }
            // The "for you" tab always exists, so 0 is always valid; for example, index 5 after a
            // reload that leaves 3 categories becomes 0.
            if (selectedCategoryIndex >= categories.size) selectedCategoryIndex = 0
            val teaser = storeLocalService.getTeaserModelForType(KmmTeaserSectionTypeEnum.STORE.type)
            // Starts from default state when none exists yet, and setting isRefreshing false ends
            // any pull-to-refresh.
            updateState {
                (it ?: StoreMainState()).copy(
                    categoriesList = categories,
                    categoryIndexSelected = selectedCategoryIndex,
                    teaser = teaser,
                    recentPackagesList = recentPackages(store),
                    extraPackagesModel = store?.extrasPackages,
                    isRefreshing = false
                )
            }
        }
    }

    private fun buildCategories(store: KmmMainStoreModel?): List<KmmStoreCategoryModel> {
        // Groups are ordered by position; a store with no groups yields only the "for you" tab.
        val groups = store?.packageGroups?.sortedBy { it.position } ?: listOf()
        // "For you" lists the contextual offers first, then each group's hot offers that pass
        // isOffered, in group order. Contextual offers are not passed through isOffered.
        val forYou = contextualOffers() + groups.flatMap { group -> group.packages.filter { it.hotOffer && isOffered(it) } }
        // Group tabs keep only offered packages, each sorted by its own position.
        return listOf(KmmStoreCategoryModel(id = FOR_YOU_ID, title = FOR_YOU_TITLE, packages = forYou, isCarousel = true)) +
            groups.map { KmmStoreCategoryModel(it.groupId, it.title, it.packages.filter(::isOffered).sortedBy { p -> p.position }) }
    }

    /** The balance-boost add-on is listed only while its configuration and the Remote Config switch are on. */
    private fun isOffered(pack: KmmStorePackageModel): Boolean =
        pack.activationMethod?.custom?.identifier != StorePackageIdentifierEnum.ADDON.id || ServiceRegistry.getProvider()?.isServiceAddonActive() == true

    /**
     * Contextual offers come as JSON from the provider for INTERACTION_POINT. Missing or empty
     * JSON gives none, and a decoding failure is printed and also gives none.
     */
    private fun contextualOffers(): List<KmmStorePackageModel> {
        val json = ServiceRegistry.getProvider()?.getContextualOffersJson(INTERACTION_POINT)
        if (json.isNullOrEmpty()) return listOf()
        return try {
            RestClient.json.decodeFromString(ListSerializer(KmmStorePackageModel.serializer()), json)
        } catch (e: Exception) {
            println(e.message ?: "")
            listOf()
        }
    }

    /** Packages bought before, most bought first, for those that allow it. */
    private fun recentPackages(store: KmmMainStoreModel?): List<KmmStorePackageModel> =
        (store?.packageGroups?.flatMap { it.packages } ?: listOf())
            .filter { it.timesPurchased > 0 && it.isRecentlyPurchasedIncluded }
            .sortedByDescending { it.timesPurchased }

    override fun onBackPressed() {
        updateFlow(StoreMainFlow.GoBack)
    }

    override fun onBalanceClicked() {
        updateFlow(StoreMainFlow.GoToRechargeOptions)
    }

    override fun onCarouselPackageSelected(packageId: String, originatedCarouselId: String, diyPreselectedProduct: String?) {
        updateFlow(StoreMainFlow.GoToOffer(packageId, diyPreselectedProduct))
    }

    override fun onCategorySelected(categoryIndex: Int) {
        selectedCategoryIndex = categoryIndex
        updateState { it!!.copy(categoryIndexSelected = categoryIndex) }
    }

    override fun onExtrasClicked() {
        updateFlow(StoreMainFlow.GoToExtras)
    }

    override fun onPackageSelected(packageIndex: Int) {
        val state = internalState.value ?: return
        // The index is taken within the currently selected tab; an out-of-range index or missing
        // state does nothing.
        val packageModel = state.categoriesList?.getOrNull(state.categoryIndexSelected)?.packages?.getOrNull(packageIndex) ?: return
        updateFlow(StoreMainFlow.GoToOffer(packageModel.packageId, packageModel.diyPreselectedProduct))
    }

    override fun onRefreshContent() {
        // isRefreshing is set before the call; success reloads the store, which clears the flag,
        // and failure clears it directly.
        updateState { it!!.copy(isRefreshing = true) }
        configRepo.getStorePackages({ loadStore() }, { updateState { it!!.copy(isRefreshing = false) } })
    }

    override fun onTeaserDismissed(teaserId: String) {
        // The teaser is marked dismissed locally, then the store-section teaser is read again so
        // the state reflects the dismissal.
        MainScope().launch(Dispatchers.Main) {
            storeLocalService.updateTeaserDismissParameter(teaserId)
            val teaser = storeLocalService.getTeaserModelForType(KmmTeaserSectionTypeEnum.STORE.type)
            updateState { it!!.copy(teaser = teaser) }
        }
    }

    override fun updateActivatedList() {
        loadStore()
    }

    override fun updateBalance() {
        // Like loadStore, this starts from a default state when none exists yet.
        updateState { (it ?: StoreMainState()).copy(balance = ServiceRegistry.getProvider()?.getUserBalance()) }
    }

    override fun updateStoreExternally() {
        loadStore()
    }

    companion object {
        /**
         * Interaction point passed to getContextualOffersJson.
         */
        const val INTERACTION_POINT = "WHATS_UP_SHOP_IP"
        /**
         * Id of the first tab, so a preselectedCategoryId equal to it opens "for you".
         */
        const val FOR_YOU_ID = "forYou"
        const val FOR_YOU_TITLE = "For you"
    }
}
