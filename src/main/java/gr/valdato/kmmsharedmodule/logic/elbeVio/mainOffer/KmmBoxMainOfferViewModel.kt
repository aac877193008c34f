/*
 * Runs the Box offer screen as a state machine in which every assignment to state goes straight to
 * the weakly held delegate. init picks the intro, the no-address page or a load. A load fetches
 * shops, then cuisines built from those shops, keeps both in fields, and initLists turns them into
 * DataState. Filter changes, cuisine taps and search never refetch; they filter and sort the kept
 * shops again. Configuration pages and the deep link are read from AppSettings on every use.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.mainOffer

import app.state.AppSettings
import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetBoxCuisinesRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetBoxShopsRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetBoxShopsRequestData
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiBoxCuisinesModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveEntryConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveInfoConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveMainConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveSortingInfoConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FiltersSortingEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopOrderType
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

sealed class KmmBoxMainOfferState {
    data object CloseState : KmmBoxMainOfferState()
    data class IntroState(val boxExclusiveMainModel: BoxExclusiveMainConfigurationModel?) : KmmBoxMainOfferState()
    data object LoadingState : KmmBoxMainOfferState()
    /**
     * isForUpdate is false only when initLists shows the lists, and true when filters, cuisines or
     * search change them. A null cuisines value means the chip row is left as it is.
     */
    data class DataState(
        val shops: ArrayList<ShopModel?>?,
        val cuisines: ArrayList<CuisinesModel?>?,
        val filters: FilterModel,
        val totalEarnings: Long,
        val isForUpdate: Boolean
    ) : KmmBoxMainOfferState()
    /**
     * withoutAddress is true only when no address is known and the lists were not being updated
     * from the screen.
     */
    data class EmptyShopsState(val withoutAddress: Boolean) : KmmBoxMainOfferState()
    data object EmptySearchedShopsState : KmmBoxMainOfferState()
    data class InfoState(val boxExclusiveInfo: BoxExclusiveInfoConfigurationModel?) : KmmBoxMainOfferState()
    data class HistoryState(val history: ArrayList<CouponModel?>?) : KmmBoxMainOfferState()
    /**
     * This view model only ever sets isForFinish to false.
     */
    data class ErrorState(val error: KmmErrorWrapperModel?, val isForFinish: Boolean) : KmmBoxMainOfferState()
    data class BoxRedirectionState(val deepLinkForBox: String) : KmmBoxMainOfferState()
    data class TransferBottomSheetState(
        val deepLinkForBox: String,
        val boxExclusiveEntry: BoxExclusiveEntryConfigurationModel?
    ) : KmmBoxMainOfferState()
    data object FilterState : KmmBoxMainOfferState()
    data class SortingInfoState(val boxSortInfoConfigurationModel: BoxExclusiveSortingInfoConfigurationModel?) : KmmBoxMainOfferState()
    data class SearchState(val openedSearchView: Boolean) : KmmBoxMainOfferState()
    data object OpenSelectAddressBottomSheet : KmmBoxMainOfferState()
}

/** The Box offer page, as its view model sees it. */
interface IKmmBoxOfferMainViewModel {
    fun updateKmmBoxMainOfferState(state: KmmBoxMainOfferState)
}

/**
 * The Box partner offer: the shops around an address (PROCESS BOXSHOPS) and the cuisines
 * (BOXDISCOVERITEMS), filtered, sorted and searched here; the pages around it come from the Box
 * configuration. A shop opens the Box app through its deep link, after the transfer sheet the
 * first time.
 */
class KmmBoxMainOfferViewModel(
    delegate: WeakReference<IKmmBoxOfferMainViewModel>?,
    private val repository: BoxMainOfferRepository = BoxMainOfferRepository()
) : KmmBaseViewModel<IKmmBoxOfferMainViewModel>() {
    override var delegate: WeakReference<IKmmBoxOfferMainViewModel>? = delegate

    private var shops = ArrayList<ShopModel>()
    private var cuisines = ArrayList<CuisinesModel>()
    /**
     * Holds the filters last applied or searched with; the screen passes its current FilterModel
     * in, and matches and sort read this field.
     */
    private var filters = FilterModel()
    private var hasAddress = false
    /**
     * Survives repeated init calls, so the intro page is shown once per view model.
     */
    private var introShown = false
    private var totalEarnings = 0L

    private var state: KmmBoxMainOfferState = KmmBoxMainOfferState.LoadingState
        set(value) {
            field = value
            delegate?.get()?.updateKmmBoxMainOfferState(value)
        }

    /**
     * Read from AppSettings each time, so a configuration that changes later is used by the next
     * tap.
     */
    private val configuration get() = AppSettings.getInstance().boxExclusiveConfiguration

    /** Loads the lists for an address; 0.0/0.0 means none is known yet. */
    fun init(latitude: Double, longitude: Double) {
        // Only 0.0 for both coordinates means no address; 0.0 and 5.0 still counts as one.
        hasAddress = latitude != 0.0 || longitude != 0.0
        // On the first call, init(0.0, 0.0) shows IntroState and stops, and a later init(0.0, 0.0)
        // shows EmptyShopsState(true). A first init(1.5, 2.5) instead shows IntroState and then
        // goes on to LoadingState and the requests.
        if (!introShown) {
            introShown = true
            state = KmmBoxMainOfferState.IntroState(configuration?.mainPage)
            // Without an address the screen looks for the device's location first and asks for
            // an address (the lists, initLists) only if it finds none.
            if (!hasAddress) return
        }
        if (!hasAddress) {
            state = KmmBoxMainOfferState.EmptyShopsState(true)
            return
        }
        state = KmmBoxMainOfferState.LoadingState
        // The coordinates are sent as their toString text (1.5 becomes "1.5"), with BOXSHOPS as
        // the process.
        repository.getShops(KmmGetBoxShopsRequest(KmmGetBoxShopsRequestData(latitude.toString(), longitude.toString(), "BOXSHOPS")), { found, earnings ->
            shops = ArrayList(found)
            totalEarnings = earnings
            repository.getCuisines(KmmGetBoxCuisinesRequest(), { apiCuisines ->
                cuisines = ArrayList(apiCuisines.map { CuisinesModel(it, shops) })
                initLists()
            }, { showError(it) })
        }, { showError(it) })
    }

    /**
     * Both request failures end here, replacing LoadingState with an ErrorState whose isForFinish
     * is false.
     */
    private fun showError(error: KmmErrorWrapperModel) {
        state = KmmBoxMainOfferState.ErrorState(error, false)
    }

    /** Shows the lists already loaded with the current filters. */
    fun initLists() = filtersApplied(filters, false)

    fun filtersApplied(newFilters: FilterModel) = filtersApplied(newFilters, true)

    /**
     * Every path to DataState or EmptyShopsState except search goes through here. It stores
     * newFilters before anything else, so even an empty result keeps the latest choice.
     */
    private fun filtersApplied(newFilters: FilterModel, isForUpdate: Boolean, shownCuisines: ArrayList<CuisinesModel?>? = ArrayList(cuisines)) {
        filters = newFilters
        if (shops.isEmpty()) {
            // Only the screen's own load asks for an address; a filter reapplied on the way (a
            // picked address leaves search mode before its shops load) opens no further sheet.
            state = KmmBoxMainOfferState.EmptyShopsState(!hasAddress && !isForUpdate)
            return
        }
        // The shops shown are the visible ones that pass matches, then ordered by sort; shops
        // itself is never reordered or trimmed.
        val shown = sort(shops.filter { matches(it) })
        state = KmmBoxMainOfferState.DataState(ArrayList(shown), shownCuisines, filters, totalEarnings, isForUpdate)
    }

    private fun matches(shop: ShopModel): Boolean {
        val cuisineIds = filters.selectedMajorCuisines.map { it._id }
        // With no chosen cuisine every shop passes. Otherwise a shop passes if any of its cuisine
        // ids is chosen, and a shop with null cuisineIdsByMerchant fails; for example, chosen ids
        // a and b keep a shop that lists only b.
        val byCuisine = cuisineIds.isEmpty() || shop.cuisineIdsByMerchant?.any { it.cuisineId in cuisineIds } == true
        // Only a DELIVERY choice removes supermarkets; any other choice, or null, keeps them.
        val byDelivery = filters.selectedDeliveryFilter != ShopOrderType.DELIVERY || !shop.isSupermarket
        return shop.isVisible && byCuisine && byDelivery
    }

    /**
     * RATING orders highest first and the other two lowest first. Ties keep the server order, as
     * does any other or null sorting type.
     */
    private fun sort(list: List<ShopModel>): List<ShopModel> = when (filters.sortingType) {
        FiltersSortingEnum.RATING -> list.sortedByDescending { it.rating }
        FiltersSortingEnum.DELIVERY_TIME -> list.sortedBy { it.deliveryTimeEstimation }
        FiltersSortingEnum.MINIMUM_ORDER_PRICE -> list.sortedBy { it.minimumOrderPrice }
        else -> list
    }

    fun onSearch(text: String, currentFilters: FilterModel) {
        filters = currentFilters
        // Search text is trimmed and matched anywhere in the name, ignoring case. Shops with no
        // name never match, and a blank text keeps every matching shop that has a name.
        val found = sort(shops.filter { matches(it) && it.name?.contains(text.trim(), ignoreCase = true) == true })
        // Search always passes the full cuisine list and marks the data as an update. With nothing
        // found, including when no shops are loaded, it shows EmptySearchedShopsState.
        state = if (found.isEmpty()) KmmBoxMainOfferState.EmptySearchedShopsState
        else KmmBoxMainOfferState.DataState(ArrayList(found), ArrayList(cuisines), filters, totalEarnings, true)
    }

    fun onOpenSearch(shownShops: List<ShopModel?>?) {
        state = KmmBoxMainOfferState.SearchState(true)
    }

    fun onCloseSearch() {
        // Two states go out in order: SearchState(false) to close the search view, then the
        // unsearched lists from initLists.
        state = KmmBoxMainOfferState.SearchState(false)
        initLists()
    }

    /** The chip row already shows the tap: the shops only, so no chip is rebound mid-animation. */
    fun onCuisineClicked(currentFilters: FilterModel) = filtersApplied(currentFilters, true, null)

    fun onFiltersClicked() {
        state = KmmBoxMainOfferState.FilterState
    }

    fun onSortInfoClicked(sortingType: FiltersSortingEnum?) {
        // The info entry is the first whose type equals the enum's name, for RATING the text
        // RATING; a null sorting type looks for an entry whose type is null.
        state = KmmBoxMainOfferState.SortingInfoState(configuration?.sortingInfo?.firstOrNull { it.type == sortingType?.name })
    }

    fun onInfoClicked() {
        state = KmmBoxMainOfferState.InfoState(configuration?.infoPage)
    }

    fun onHistoryClicked() {
        state = KmmBoxMainOfferState.HistoryState(null)
    }

    fun onAddressClicked() {
        state = KmmBoxMainOfferState.OpenSelectAddressBottomSheet
    }

    fun onCloseClicked() {
        state = KmmBoxMainOfferState.CloseState
    }

    /**
     * The Box app opens on the shop, with where the user came from and who they are; the first
     * time (showTransferSheet) the transfer sheet explains it first.
     */
    fun onShopClicked(showTransferSheet: Boolean, shop: ShopModel, source: String, msisdn: String?) {
        // With no configured boxDeepLink, the fallback base in the code is used. The query always
        // adds shopId, source and msisdn in that order, and a null msisdn leaves msisdn= empty.
        val link = (configuration?.boxDeepLink ?: "box://shop") + "?shopId=${shop._id}&source=$source&msisdn=${msisdn ?: ""}"
        // The same link goes into either state; the transfer sheet also gets the entry page from
        // the configuration.
        state = if (showTransferSheet) KmmBoxMainOfferState.TransferBottomSheetState(link, configuration?.entryPage)
        else KmmBoxMainOfferState.BoxRedirectionState(link)
    }
}

/** The shops and the cuisines of the Box partner, as JSON text in the attribute JSONRESPONSE. */
class BoxMainOfferRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {
    /**
     * ignoreUnknownKeys lets fields the models do not declare pass without failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The shops, and what the user saved with Box coupons so far (attribute TOTALEARNINGS). */
    fun getShops(request: KmmGetBoxShopsRequest, completionBlock: (List<ShopModel>, Long) -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        // The request runs on the repository's context, IO by default, and any thrown exception
        // reaches errorBlock through runErrorBlock. A missing or non-numeric TOTALEARNINGS becomes
        // 0, and null JSON text becomes an empty list.
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiJsonResponse>()
            }.onSuccess { response ->
                runCompletionBlock({ text: String? ->
                    completionBlock(text?.let { json.decodeFromString(ListSerializer(ShopModel.serializer()), it) } ?: emptyList(),
                        response.attribute("TOTALEARNINGS")?.toLongOrNull() ?: 0)
                }, response, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }

    /**
     * Follows the same flow as getShops, but decodes a list of ApiBoxCuisinesModel and has no
     * earnings; null text gives an empty list.
     */
    fun getCuisines(request: KmmGetBoxCuisinesRequest, completionBlock: (List<ApiBoxCuisinesModel>) -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiJsonResponse>()
            }.onSuccess { response ->
                runCompletionBlock({ text: String? ->
                    completionBlock(text?.let { json.decodeFromString(ListSerializer(ApiBoxCuisinesModel.serializer()), it) } ?: emptyList())
                }, response, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}

/**
 * Both requests decode into this type, keeping only the JSONRESPONSE attribute as their domain
 * text.
 */
@Serializable
class KmmApiJsonResponse : KmmApiBaseResponse(), KmmDomainResponse<String?> {
    override fun toDomain() = attribute("JSONRESPONSE")
}
