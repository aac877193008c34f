/*
 * Holds the category-browsing state. selectCategory chooses the filter layout, buildHomeGroups
 * turns a category's subcategories into home recycler groups, and loadCategoryTracks fetches
 * tracks for a category, including its parent's id when it is a subcategory, and selects it once
 * the response arrives. categoryTree must be assigned before a subcategory load, or the parent id
 * is left out.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.SingleLiveEvent
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.HomeRecyclerGroupModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtFilterStates
import gr.dorvovik.callingtunesv2.data.models.enums.CtHomeAdapterTypes
import gr.dorvovik.callingtunesv2.data.models.enums.CtSubPaths
import gr.dorvovik.callingtunesv2.data.requests.CtTrackListRequest
import gr.dorvovik.callingtunesv2.data.responses.CtTrackListResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

class CategoryViewModel(private val application: Application) : AndroidViewModel(application) {

    val loading = MutableLiveData<Boolean>()

    val errorMessage = SingleLiveEvent<String>()

    val tracks = MutableLiveData<ArrayList<CtApiTrackModel>>()

    val homeGroups = MutableLiveData<ArrayList<HomeRecyclerGroupModel>>()

    val selectedCategory = MutableLiveData<CtApiCategoryModel?>()

    val subCategory = MutableLiveData<CtApiCategoryModel?>()

    val filterState = MutableLiveData<CtFilterStates>()

    val subPaths = SingleLiveEvent<CtSubPaths>()

    // Category Tree necessary for some network calls
    var categoryTree: List<CtApiCategoryModel>? = null

    /**
     * Searches only one level deep and returns the first top-level category whose subCategories
     * contain the id. It returns null when categoryTree is unset or nothing matches.
     */
    private fun findParentCategory(childCategoryId: Int): CtApiCategoryModel? {
        return categoryTree
                ?.find { model ->
                    model.subCategories?.any { subCategory ->
                        subCategory.id == childCategoryId
                    } == true
                }
    }

    /**
     * A subcategory selection keeps selectedCategory and sets only subCategory. A top-level
     * selection clears subCategory and picks the layout from whether the category has
     * subcategories.
     */
    fun selectCategory(categoryModel: CtApiCategoryModel?, isSubCategory: Boolean = false) {
        if (isSubCategory) {
            subCategory.value = categoryModel
            filterState.value = CtFilterStates.VERTICAL_WITH_SUBCATEGORIES_STATE
        } else {
            selectedCategory.value = categoryModel
            subCategory.value = null
            // A null model, a null subcategory list or an empty one all fall through to
            // VERTICAL_WITH_CATEGORIES_STATE. For example, selectCategory(null) leaves
            // selectedCategory null and sets that vertical state.
            categoryModel?.subCategories?.takeIf { it.isNotEmpty() }
                    ?.run {
                        filterState.value = CtFilterStates.HORIZONTAL_STATE
                    } ?: run {
                filterState.value = CtFilterStates.VERTICAL_WITH_CATEGORIES_STATE
            }

        }
    }

    /**
     * Builds one group per subcategory, in list order, using that subcategory's name and tracks. A
     * category with no subcategories yields an empty list.
     */
    fun buildHomeGroups(categoryModel: CtApiCategoryModel) {
        val groups = ArrayList<HomeRecyclerGroupModel>()
        categoryModel.subCategories?.forEach {
            val group = HomeRecyclerGroupModel().apply {
                listType = CtHomeAdapterTypes.SUB_CATEGORY
                trackList = it.tracks
                subListTitle = it.name
                rightButtonTitle = application.getString(R.string.subCategoryButtonTitle)
            }
            groups.add(group)
        }
        // Runs before homeGroups is published, so filterState and selectedCategory update before
        // observers see the new groups.
        selectCategory(categoryModel)
        homeGroups.value = groups
    }

    fun loadCategoryTracks(categoryModel: CtApiCategoryModel, isSubCategory: Boolean) {
        loading.value = true
        categoryModel.id?.let { currentCategoryId ->
            val categoryIds = ArrayList<Int>()

            // Example: subcategory 12 under parent 3 gives categories [3, 12]. If the parent is
            // not found in categoryTree, the request carries just [12].
            if (isSubCategory) {
                findParentCategory(currentCategoryId)?.let { parent ->
                    parent.id?.let { parentId -> categoryIds.add(parentId) }
                }
                categoryIds.add(currentCategoryId)
            } else {
                categoryIds.add(currentCategoryId)
            }

            categoryModel.id?.let {
                val token = CallingTunesStore.instance.token
                val requestBody = CtTrackListRequest(categories = categoryIds, token = token)
                CtService.getTrackList(requestBody, object : DefaultCallback<CtTrackListResponse>(application) {
                    override fun onResponse(response: CtTrackListResponse?) {
                        loading.value = false
                        // Selection happens only on success, and even when the response is null.
                        // On failure the previous selection is kept.
                        selectCategory(categoryModel, isSubCategory)
                        response?.let { res ->
                            res.data?.let { data ->
                                data.tracks?.let { tracksList ->
                                    tracks.value = tracksList as ArrayList<CtApiTrackModel>
                                }
                            }
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        loading.value = false
                        this@CategoryViewModel.errorMessage.value = errorMessage
                    }
                })
            }
        }
    }
}
