/*
 * Loads the home screen's data through CtService and exposes it to the UI as LiveData. Each loader
 * adds one to loadingCount before its request, and its DefaultCallback subtracts one on both
 * success and failure. Track lists and the category tree go straight into LiveData, while the
 * library, configuration and wish list go into the shared CallingTunesStore. The update* methods
 * and refreshViewState later copy those store values into LiveData, but only when they differ.
 * buildHomeGroups and the category methods then read the current LiveData values to build the
 * recycler groups and to set filterState.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.AppConfig
import app.schedule.AppPreferences
import app.schedule.SingleLiveEvent
import app.schedule.SubscriptionStatus
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.HomeRecyclerGroupModel
import gr.dorvovik.callingtunesv2.data.models.UnlimitedPromoBanner
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtBannerModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtFilterStates
import gr.dorvovik.callingtunesv2.data.models.enums.CtHomeAdapterTypes
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.requests.CtCategoryTreeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtLibraryGetRequest
import gr.dorvovik.callingtunesv2.data.requests.CtTrackListRequest
import gr.dorvovik.callingtunesv2.data.requests.CtUserInfoRequest
import gr.dorvovik.callingtunesv2.data.requests.CtWishListShowRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiCategoryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtConfigurationResponse
import gr.dorvovik.callingtunesv2.data.responses.CtTrackListResponse
import gr.dorvovik.callingtunesv2.data.responses.CtUserInfoResponse
import gr.dorvovik.callingtunesv2.data.responses.CtWishListShowResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

/**
 * The application is kept so that string resources can be resolved and so that each
 * DefaultCallback can be built with it.
 */
class HomeViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * Set only by loadListByType, at the moment the request is sent rather than when the response
     * arrives, so it stays null until that method first runs.
     */
    var title: String? = null
        private set
    var latestTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()
    var trendingTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()
    var activeTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()
    var whatsUpTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()
    /**
     * Counts requests still in flight. It has no initial value, so the ?.plus/?.minus calls leave
     * it null until refreshAll seeds it with 0. After refreshAll starts eight requests it reads 8,
     * and it returns to 0 once every callback has fired.
     */
    val loadingCount = MutableLiveData<Int>()
    val categories = MutableLiveData<List<CtApiCategoryModel>?>()
    val configuration = MutableLiveData<CtConfigurationResponse?>()
    val selectedTracks = MutableLiveData<ArrayList<CtApiTrackModel>?>()
    val subCategoryTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()
    val expandedTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()
    val subCategoryGroups = MutableLiveData<ArrayList<HomeRecyclerGroupModel>>()
    val homeGroups = MutableLiveData<ArrayList<HomeRecyclerGroupModel>>()
    val userInfo = MutableLiveData<CtUserInfoResponse>()
    /**
     * loadCategoryTracks reads the id of this value as the parent id when it requests a
     * subcategory's tracks.
     */
    var selectedCategory = MutableLiveData<CtApiCategoryModel?>()
    var subCategory = MutableLiveData<CtApiCategoryModel?>()
    val library = MutableLiveData<CtApiLibraryResponse?>()
    /**
     * Set by refreshAll, selectCategory and the success callbacks of the category and
     * expanded-list loaders, so the screen can tell which layout to show.
     */
    var filterState: MutableLiveData<CtFilterStates> = MutableLiveData()
    /**
     * Receives the failure text from every callback's onFailure.
     */
    val errorMessage = SingleLiveEvent<String>()
    /**
     * checkBanner sets this to the first banner that AppPreferences has not recorded as shown.
     */
    val bannerEvent = SingleLiveEvent<CtBannerModel?>()
    val promoVisible = SingleLiveEvent<Boolean>()

    // While false, buildHomeGroups may add the banner group to the home list
    var bannerShown = MutableLiveData<Boolean>()
    /**
     * Requests one track list whose demandId depends on the host app, and publishes it to
     * whatsUpTracks.
     */
    private fun loadWhatsUpTracks() {
        loadingCount.value = loadingCount.value?.plus(1)
        // The enum is compared by identity; WHATS_UP selects 479 and every other host app selects
        // 480.
        val hostAppType = if (CallingTunesStore.instance.hostApp === CtHostApp.WHATS_UP) 479 else 480
        CtService.getTrackList(
            CtTrackListRequest(
                demandId = hostAppType,
                token = CallingTunesStore.instance.token,
            ),
            object : DefaultCallback<CtTrackListResponse?>(application) {
                override fun onResponse(response: CtTrackListResponse?) {
                    // The count is decremented before the body is checked, so a null response,
                    // null data or null tracks still releases the request.
                    loadingCount.value = loadingCount.value?.minus(1)
                    if (response != null) {
                        if (response.data != null) {
                            if (response.data?.tracks != null) {
                                // The list is cast to ArrayList before it is stored. When tracks
                                // is null, whatsUpTracks keeps its previous value.
                                whatsUpTracks.value = response.data?.tracks as ArrayList<CtApiTrackModel>
                            }
                        }
                    }

                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    // The qualified this is needed because the callback parameter shadows the view
                    // model's errorMessage field.
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    /**
     * Same flow as loadWhatsUpTracks but with a fixed demandId of 220; the result goes to
     * latestTracks.
     */
    private fun loadLatestTracks() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.getTrackList(
            CtTrackListRequest(
                demandId = 220,
                token = CallingTunesStore.instance.token,
            ),
            object : DefaultCallback<CtTrackListResponse?>(application) {
                override fun onResponse(response: CtTrackListResponse?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    if (response != null) {
                        if (response.data != null) {
                            if (response.data?.tracks != null) {
                                latestTracks.value = response.data?.tracks as ArrayList<CtApiTrackModel>
                            }
                        }
                    }

                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    /**
     * On a non-null response, the payload goes into the store and the whole response goes into
     * userInfo. A null response changes neither.
     */
    private fun loadUserInfo() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.getUserInfo(
            CtUserInfoRequest(
                token = CallingTunesStore.instance.token
            ), object : DefaultCallback<CtUserInfoResponse?>(application) {
                override fun onResponse(response: CtUserInfoResponse?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    if (response != null) {
                        CallingTunesStore.instance.userInfo = response.data
                    }
                    if (response != null) {
                        userInfo.value = response
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    /**
     * The wish list is written only to the store. The UI sees it only after updateSelectedTracks
     * copies it into selectedTracks.
     */
    private fun loadWishList() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.wishListShow(CtWishListShowRequest(
            token = CallingTunesStore.instance.token
        ), object : DefaultCallback<CtWishListShowResponse?>(application) {
            override fun onResponse(response: CtWishListShowResponse?) {
                loadingCount.value = loadingCount.value?.minus(1)
                if (response != null) {
                    if (response.data != null) {
                        CallingTunesStore.instance.wishList = response.data as ArrayList<CtApiTrackModel>
                    }
                }
            }

            override fun onFailure(errorMessage: String?) {
                loadingCount.value = loadingCount.value?.minus(1)
                this@HomeViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * Keeps the tracks whose schedules list is non-null and non-empty. For example, tracks with
     * schedules null, [] and [a, b] give a one-element list. If data or availableTracks is null,
     * activeTracks becomes null.
     */
    private fun filterActiveTracks(library: CtApiLibraryResponse) {
        activeTracks.value = library.data?.availableTracks?.filter {
            !it.schedules.isNullOrEmpty()
        } as ArrayList<CtApiTrackModel>?
    }

    /**
     * Fetches the category tree with the token and publishes the response payload to categories.
     */
    private fun loadCategoryTree() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.getCategoryTree(CtCategoryTreeRequest(token = CallingTunesStore.instance.token),
            object : DefaultCallback<CtApiCategoryResponse?>(application) {
                override fun onResponse(response: CtApiCategoryResponse?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    if (response != null) {
                        // response.data can be null, and in that case categories is set to null
                        // rather than left unchanged.
                        categories.value = response.data
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    /**
     * This request carries no request object. The result goes only to the store, and
     * updateConfiguration later moves it into configuration.
     */
    private fun loadConfiguration() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.getCtConfiguration(object :
            DefaultCallback<CtConfigurationResponse?>(application) {
            override fun onResponse(response: CtConfigurationResponse?) {
                loadingCount.value = loadingCount.value?.minus(1)
                if (response != null) {
                    CallingTunesStore.instance.configurationResponse = response
                }
            }

            override fun onFailure(errorMessage: String?) {
                loadingCount.value = loadingCount.value?.minus(1)
                this@HomeViewModel.errorMessage.value = errorMessage
            }
        })

    }

    /**
     * Uses demandId 219 and fills trendingTracks.
     */
    private fun loadTopTracks() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.getTrackList(
            CtTrackListRequest(
                demandId = 219,
                token = CallingTunesStore.instance.token,
            ),
            object : DefaultCallback<CtTrackListResponse?>(application) {
                override fun onResponse(response: CtTrackListResponse?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    if (response != null) {
                        if (response.data != null) {
                            if (response.data?.tracks != null) {
                                trendingTracks.value = response.data?.tracks as ArrayList<CtApiTrackModel>
                            }
                        }
                    }

                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    /**
     * The library response is stored only in CallingTunesStore. updateLibrary later publishes it
     * and derives activeTracks from it.
     */
    private fun loadLibrary() {
        loadingCount.value = loadingCount.value?.plus(1)
        CtService.getLibrary(CtLibraryGetRequest(token = CallingTunesStore.instance.token),
            object : DefaultCallback<CtApiLibraryResponse?>(application) {
                override fun onResponse(response: CtApiLibraryResponse?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    if (response != null) {
                        CallingTunesStore.instance.libraryResponse = response
                    }

                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    /**
     * Resets the counter, the filter state and the banner flag, then starts eight asynchronous
     * loads. Their responses can arrive in any order. The counter must be reset before the loaders
     * run, because otherwise their increments would apply to a null value.
     */
    fun refreshAll() {
        loadingCount.value = 0
        filterState.value = CtFilterStates.HOME_RECYCLER_STATE
        // Setting this to false lets buildHomeGroups add the banner group again after a full
        // refresh.
        bannerShown.value = false

        loadLibrary()
        loadWhatsUpTracks()
        loadTopTracks()
        loadLatestTracks()
        loadCategoryTree()
        loadUserInfo()
        loadWishList()
        loadConfiguration()

    }

    /**
     * Reloads only the user-specific and track-list data. It does not reset loadingCount, and it
     * does not reload the category tree, the wish list or the configuration.
     */
    fun refreshPersonal() {
        loadUserInfo()
        loadLibrary()
        loadWhatsUpTracks()
        loadTopTracks()
        loadLatestTracks()
    }

    /**
     * Nothing is emitted when the configuration, its banners list or every remaining id is absent
     * or already shown. For example, for banners with id null, id 5 (shown) and id 7 (not shown),
     * only 7 is emitted. The banner is not marked as shown here.
     */
    fun checkBanner() {
        configuration.value?.banners?.let { banners ->
            if (banners.isEmpty()) return
            for (banner in banners) {
                val bannerId = banner.id ?: continue
                if (!AppPreferences.isBannerShown(application, bannerId)) {
                    bannerEvent.value = banner
                    return
                }
            }
        }
    }

    /**
     * Mutates the UnlimitedPromoBanner object directly, so every reader of it sees the new title
     * and description. The description is formatted with the unlimited price before promoVisible
     * is raised.
     */
    fun updatePromoBanner() {
        UnlimitedPromoBanner.apply {
            title = application.getString(R.string.unlimitedPromoTitle)
            description = application.getString(R.string.unlimitedPromoDescription, AppConfig.getUnlimitedPrice())
        }
        promoVisible.value = true
    }

    /**
     * The comparison uses equals, so setting an equal configuration again is skipped and observers
     * are not notified for an unchanged value.
     */
    fun updateConfiguration() {
        if (configuration.value != CallingTunesStore.instance.configurationResponse) {
            configuration.value = CallingTunesStore.instance.configurationResponse
        }
    }

    /**
     * activeTracks is recalculated only when the library actually changes. If the stored library
     * is null, library becomes null but activeTracks keeps its old list.
     */
    fun updateLibrary() {
        if (library.value != CallingTunesStore.instance.libraryResponse) {
            library.value = CallingTunesStore.instance.libraryResponse
            CallingTunesStore.instance.libraryResponse?.let { filterActiveTracks(it) }
        }
    }

    /**
     * Wraps the stored user data in a new response object, but publishes it only when its payload
     * differs from the payload already held in userInfo.
     */
    fun refreshViewState() {
        val freshUserInfo = CtUserInfoResponse()
        freshUserInfo.data = CallingTunesStore.instance.userInfo
        if (userInfo.value?.data != CallingTunesStore.instance.userInfo) {
            userInfo.value = freshUserInfo
        }
    }

    /**
     * Publishes the stored wish list as the selected tracks when it differs from the current
     * value; a null wish list is published as null.
     */
    fun updateSelectedTracks() {
        if (selectedTracks.value != CallingTunesStore.instance.wishList) {
            selectedTracks.value = CallingTunesStore.instance.wishList
        }
    }


    /**
     * Builds the groups in a fixed order: active, special list, banner, trending, latest. Null or
     * empty lists are skipped, so the result can be empty. It reads whatever values are current,
     * so groups whose loads have not finished yet are simply left out. homeGroups is replaced as a
     * whole.
     */
    fun buildHomeGroups() {
        val groups = ArrayList<HomeRecyclerGroupModel>()
        if (!activeTracks.value.isNullOrEmpty()) {
            HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.ACTIVE_CALLING_TUNES
                trackList = activeTracks.value
                subListTitle = application.getString(R.string.activeCallingTunesTitle)
                rightButtonTitle = application.getString(R.string.activeRightButtonTitle)
                groups.add(this)
            }
        }
        if (!whatsUpTracks.value.isNullOrEmpty()) {
            HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.SPECIAL_WHATSUP_LIST
                trackList = whatsUpTracks.value
                subListTitle = application.getString(R.string.whatsUpListTitle)
                rightButtonTitle = application.getString(R.string.defaultRightButtonTitle)
                groups.add(this)
            }
        }

        val subscriptionStatus = SubscriptionStatus
        // bannerShown must be exactly false, so a null value (before refreshAll runs) also
        // suppresses the banner. The banner group carries only its type, with no tracks or titles.
        if (subscriptionStatus.isSubscribed() && bannerShown.value == false && subscriptionStatus.isPromoEligible) {
            HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.BANNER
                groups.add(this)
            }
        }

        // The group built from trendingTracks (filled by loadTopTracks) is tagged
        // LATEST_CALLING_TUNES and uses the latest title. The next group, built from latestTracks,
        // is tagged TOP_TRENDING.
        if (!trendingTracks.value.isNullOrEmpty()) {
            HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.LATEST_CALLING_TUNES
                trackList = trendingTracks.value
                subListTitle = application.getString(R.string.latestCallingTunesTitle)
                rightButtonTitle = application.getString(R.string.defaultRightButtonTitle)
                groups.add(this)
            }
        }
        if (!latestTracks.value.isNullOrEmpty()) {
            HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.TOP_TRENDING
                trackList = latestTracks.value
                subListTitle = application.getString(R.string.topTrendingTitle)
                rightButtonTitle = application.getString(R.string.defaultRightButtonTitle)
                groups.add(this)
            }
        }
        homeGroups.value = groups
    }

    /**
     * A subcategory selection changes only subCategory and keeps selectedCategory. A top-level
     * selection clears subCategory, then chooses the vertical layout when the category has no
     * subcategories (or is null) and the horizontal layout otherwise.
     */
    fun selectCategory(
        categoryModel: CtApiCategoryModel?,
        isSubCategory: Boolean = false,
    ) {
        if (isSubCategory) {
            subCategory.value = categoryModel
            filterState.value = CtFilterStates.VERTICAL_WITH_SUBCATEGORIES_STATE
        } else {
            selectedCategory.value = categoryModel
            subCategory.value = null
            if (categoryModel?.subCategories.isNullOrEmpty()) {
                filterState.value = CtFilterStates.VERTICAL_WITH_CATEGORIES_STATE
            } else {
                filterState.value = CtFilterStates.HORIZONTAL_STATE
            }
        }

    }

    /**
     * Makes one group per subcategory from the tracks and name already embedded in the model,
     * without a network call. It marks the category as selected before publishing the groups, so
     * filterState changes first. With no subcategories, it publishes an empty list and the
     * vertical categories state.
     */
    fun buildSubCategoryGroups(categoryModel: CtApiCategoryModel) {
        val groups = ArrayList<HomeRecyclerGroupModel>()
        categoryModel.subCategories?.forEach {
            HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.SUB_CATEGORY
                trackList = it.tracks
                subListTitle = it.name
                rightButtonTitle = application.getString(R.string.defaultRightButtonTitle)
                groups.add(this)
            }
        }
        selectCategory(categoryModel)
        subCategoryGroups.value = groups
    }

    /**
     * The count is incremented before the id is checked. The request sends the parent and
     * subcategory ids for a subcategory, for example parent 12 and sub 34 give [12, 34], and only
     * the category's own id otherwise.
     */
    fun loadCategoryTracks(categoryModel: CtApiCategoryModel, isSubCategory: Boolean) {
        loadingCount.value = loadingCount.value?.plus(1)
        categoryModel.id?.let {
            val categoryList = ArrayList<Int>()
            if (isSubCategory) {
                // When isSubCategory is true, selectedCategory must already hold a category with a
                // non-null id, or the !! throws.
                categoryList.add(selectedCategory.value?.id!!)
                categoryList.add(it)
            } else {
                categoryList.add(it)
            }
            CtService.getTrackList(
                CtTrackListRequest(
                    categories = categoryList,
                    token = CallingTunesStore.instance.token
                ),
                object : DefaultCallback<CtTrackListResponse?>(application) {
                    override fun onResponse(response: CtTrackListResponse?) {
                        loadingCount.value = loadingCount.value?.minus(1)
                        // Selection and the filter state change only on a successful response, and
                        // they change before the tracks are published, even when the tracks come
                        // back null.
                        selectCategory(categoryModel, isSubCategory)
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data?.tracks != null) {
                                    subCategoryTracks.value = response.data?.tracks as ArrayList<CtApiTrackModel>
                                }
                            }
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        loadingCount.value = loadingCount.value?.minus(1)
                        this@HomeViewModel.errorMessage.value = errorMessage
                    }
                })
        }
    }

    /**
     * Maps the list type to a title and a demandId, fetches that list and publishes it to
     * expandedTracks. Any type other than the three handled ones falls back to the TOP_TRENDING
     * title and id.
     */
    fun loadListByType(listType: CtHomeAdapterTypes) {
        loadingCount.value = loadingCount.value?.plus(1)

        // Declared without a value; each branch of the when assigns it exactly once, which the
        // compiler requires before it is read.
        val demandId: Int
        when (listType) {
            CtHomeAdapterTypes.TOP_TRENDING -> {
                title = application.getString(R.string.topTrendingTitle)
                demandId = 149
            }

            CtHomeAdapterTypes.LATEST_CALLING_TUNES -> {
                title = application.getString(R.string.latestCallingTunesTitle)
                demandId = 341
            }

            CtHomeAdapterTypes.SPECIAL_WHATSUP_LIST -> {
                val hostAppType = if (CallingTunesStore.instance.hostApp === CtHostApp.WHATS_UP) 479 else 480
                demandId = hostAppType
                title = application.getString(R.string.whatsUpListTitle)
            }

            else -> {
                title = application.getString(R.string.topTrendingTitle)
                demandId = 149
            }
        }
        CtService.getTrackList(
            CtTrackListRequest(
                demandId = demandId,
                token = CallingTunesStore.instance.token
            ),
            object : DefaultCallback<CtTrackListResponse?>(application) {
                override fun onResponse(response: CtTrackListResponse?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    // The expanded state is set on every successful response, even when no tracks
                    // come back.
                    filterState.value = CtFilterStates.EXPANDED_MAIN_CATEGORY
                    if (response?.data?.tracks != null) {
                        expandedTracks.value = response.data?.tracks as ArrayList<CtApiTrackModel>
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    loadingCount.value = loadingCount.value?.minus(1)
                    this@HomeViewModel.errorMessage.value = errorMessage
                }
            })
    }

    companion object
}
