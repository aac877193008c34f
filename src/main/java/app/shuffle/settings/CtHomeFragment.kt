/*
 * Hosts a home screen with a horizontal category strip, an optional subcategory strip, a list of
 * grouped home rows and a two-column track grid, all driven by LiveData from three activity-scoped
 * view models. Selection callbacks from the adapters push requests into the category view model.
 * Its emitted state (filter state, selection, tracks, groups, loading, errors) flows back through
 * observers registered in onCreateView, which rebuild or refresh the views. Track picks and
 * playback stops go to the host activity, held only between onAttach and onDetach.
 */
package app.shuffle.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.adapters.CategoryAdapter
import app.home.adapters.HomeRecyclerAdapter
import app.home.adapters.SearchTrackAdapter
import app.util3.AppUtils
import app.trackdetails.CategoryViewModel
import app.trackdetails.HomeViewModel
import app.trackdetails.SearchViewModel
import gr.dorvovik.callingtunesv2.data.interfaces.CtCategoryListener
import gr.dorvovik.callingtunesv2.data.interfaces.HomeExpandListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.HomeRecyclerGroupModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtFilterStates
import gr.dorvovik.callingtunesv2.data.models.enums.CtHomeAdapterTypes
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import app.viewbinding.HomeBinding

class CtHomeFragment : Fragment(), CtCategoryListener, TrackClickListener, HomeExpandListener {


    /**
     * Set in onCreateView; every view access uses safe calls, so updates arriving without a
     * binding are silently skipped.
     */
    private var binding: HomeBinding? = null
    /**
     * Assigned in onAttach and cleared in onDetach; calls through it do nothing while the fragment
     * is detached.
     */
    private var activity: CtMainActivity? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Replaced each time the selected category emits with subcategories; onExpandSubCategory
     * selects through whichever instance is current.
     */
    private var subCategoryAdapter: CategoryAdapter? = null
    /**
     * Activity-scoped, so these models are shared with the activity and keep their state when the
     * fragment's view is recreated.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val categoryViewModel: CategoryViewModel by activityViewModels()
    private val filterViewModel: SearchViewModel by activityViewModels()
    private var groupAdapter: HomeRecyclerAdapter? = null
    private var trackAdapter: SearchTrackAdapter? = null

    /**
     * Kept so scrollToCategoryPair can scroll the main category strip; it is replaced whenever
     * that strip is rebuilt.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    override fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isEmptyCell: Boolean) {
        // The isEmptyCell flag is not passed on to the activity.
        activity?.handleTrack(track, isActiveCallingTune)
    }

    override fun onCategorySelected(item: CtApiCategoryModel?, isSubCategory: Boolean) {
        // A null item is ignored. A category with no subcategories (null or empty) loads its
        // tracks, while one with children builds home groups instead.
        item?.let {
            if (it.subCategories.isNullOrEmpty()) {
                categoryViewModel.loadCategoryTracks(it, isSubCategory)
            } else {
                categoryViewModel.buildHomeGroups(it)
            }
        }
    }

    override fun onCategoryDeselected(item: CtApiCategoryModel?, isSubCategory: Boolean) {
        // Deselecting a subcategory keeps the parent selected and returns to HORIZONTAL_STATE;
        // deselecting a main category clears both and returns to HOME_RECYCLER_STATE.
        if (isSubCategory) {
            categoryViewModel.subCategory.value = null
            categoryViewModel.filterState.value = CtFilterStates.HORIZONTAL_STATE
        } else {
            categoryViewModel.selectedCategory.value = null
            categoryViewModel.subCategory.value = null
            categoryViewModel.filterState.value = CtFilterStates.HOME_RECYCLER_STATE
        }
    }

    override fun onExpandMainCategory(listType: CtHomeAdapterTypes) {

    }

    override fun onExpandSubCategory(listTitle: String?) {
        // Finds the selected main category by id, then its subcategory whose name equals the group
        // title; for example, title "Pop" selects the subcategory named "Pop". Either lookup
        // missing returns without effect.
        val category = homeViewModel.categories.value?.firstOrNull { it.id == categoryViewModel.selectedCategory.value?.id } ?: return
        val subCategory = category.subCategories?.firstOrNull { it.name == listTitle } ?: return
        subCategoryAdapter?.selectCategory(subCategory)
    }

    override fun onManageActiveTunesClick() {

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeBinding.inflate(inflater, container, false)
        // Each emission rebuilds the main strip and hands the same list to the category view model
        // as its tree.
        homeViewModel.categories.observe(viewLifecycleOwner) {
            showMainCategories(it)
            categoryViewModel.categoryTree = it
        }
        // Scroll to the specified category pair
        filterViewModel.categorySelection.observe(viewLifecycleOwner) { pair ->
            scrollToCategoryPair(pair)
        }
        categoryViewModel.filterState.observe(viewLifecycleOwner) {
            updateVisibility(it)
        }
        categoryViewModel.loading.observe(viewLifecycleOwner) {
            setBannerVisible(it)
        }
        categoryViewModel.errorMessage.observe(viewLifecycleOwner) {
            activity?.showError(it)
        }
        // Also fires on null after a deselect, which stops playback and hides the subcategory
        // strip.
        categoryViewModel.selectedCategory.observe(viewLifecycleOwner) {
            activity?.stopPlayback()
            showSubCategories(it)
        }
        categoryViewModel.subCategory.observe(viewLifecycleOwner) {
            activity?.stopPlayback()
        }
        categoryViewModel.tracks.observe(viewLifecycleOwner) {
            showTrackList(it)
        }
        categoryViewModel.homeGroups.observe(viewLifecycleOwner) {
            showHomeGroupList(it)
        }

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again on the next onCreateView.
        return binding?.root
    }
    private fun scrollToCategoryPair(pair: Pair<CtApiCategoryModel?, Boolean>) {
        val item = pair.first ?: return
        // Position is looked up with equality in the loaded list; it is null only when categories
        // have not loaded, in which case no scroll happens but the selection is still applied. The
        // offset is 40 pixels from the strip's start.
        val position = homeViewModel.categories.value?.indexOf(item)
        position?.let { linearLayoutManager?.scrollToPositionWithOffset(it, 40) }
        categoryAdapter?.selectCategory(item)
    }

    private fun showMainCategories(categoryList: List<CtApiCategoryModel>?) {
        // A null or empty list leaves the existing strip untouched; otherwise a fresh adapter and
        // layout manager replace the old ones.
        if (!categoryList.isNullOrEmpty()) {
            categoryAdapter =
                CategoryAdapter(categoryList as ArrayList<CtApiCategoryModel>, this)
            linearLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding?.categories?.layoutManager = linearLayoutManager
            binding?.categories?.adapter = categoryAdapter
        }
    }
    private fun showHomeGroupList(groupList: java.util.ArrayList<HomeRecyclerGroupModel>) {
        // The identity check catches a recreated view whose RecyclerView has no adapter yet, so a
        // stale adapter is rebuilt rather than updated.
        if (groupAdapter == null || binding?.groups?.adapter !== groupAdapter) {
            groupAdapter = activity?.let { HomeRecyclerAdapter(it, groupList, this, this) }
            binding?.groups?.layoutManager = LinearLayoutManager(context)
            binding?.groups?.adapter = groupAdapter
        } else {
            groupAdapter?.setGroups(groupList)
        }
    }
    private fun showSubCategories(category: CtApiCategoryModel?) {
        val subCategories = category?.subCategories
        // Hides the strip for a null category or a leaf category.
        if (subCategories.isNullOrEmpty()) {
            binding?.subCategories?.visibility = View.GONE
        } else {
            binding?.subCategories?.visibility = View.VISIBLE
            subCategoryAdapter = CategoryAdapter(
                subCategories as ArrayList<CtApiCategoryModel>, this, true
            )
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding?.subCategories?.layoutManager = layoutManager
            binding?.subCategories?.adapter = subCategoryAdapter
        }
    }

    private fun showTrackList(categoryTracks: java.util.ArrayList<CtApiTrackModel>) {
        if (trackAdapter == null || binding?.tracks?.adapter !== trackAdapter) {
            // The grid is built once per view with two columns; later emissions only swap the track list.
            trackAdapter = activity?.let { SearchTrackAdapter(categoryTracks, this) }
            binding?.tracks?.layoutManager = GridLayoutManager(context, 2)
            binding?.tracks?.adapter = trackAdapter
        } else {
            trackAdapter?.updateTracks(categoryTracks)
        }
        // The title prefers the subcategory name; for example, with main "Rock" and sub "Classic",
        // it shows "Classic".
        val category = categoryViewModel.subCategory.value ?: categoryViewModel.selectedCategory.value
        category?.let { binding?.title?.text = it.name }
    }
    private fun updateVisibility(filterState: CtFilterStates) {
        // This state only flags the search as empty and returns, leaving every view's visibility
        // as it was.
        if (filterState == CtFilterStates.HOME_RECYCLER_STATE) {
            filterViewModel.searchEmpty.value = true
            return
        }
        binding?.categories?.visibility = if (AppUtils.isCategoryVisible(filterState)) View.VISIBLE else View.GONE
        // The strip shows only in HORIZONTAL_STATE and VERTICAL_WITH_SUBCATEGORIES_STATE.
        // Whichever of this and showSubCategories runs last decides the strip's visibility.
        binding?.subCategories?.visibility = if (filterState == CtFilterStates.HORIZONTAL_STATE || filterState == CtFilterStates.VERTICAL_WITH_SUBCATEGORIES_STATE) View.VISIBLE else View.GONE
        binding?.groups?.visibility = if (filterState == CtFilterStates.HORIZONTAL_STATE) View.VISIBLE else View.GONE
        binding?.filterView?.visibility = if (AppUtils.isFilterVisible(filterState)) View.VISIBLE else View.GONE
    }

    /**
     * Driven by the loading LiveData of the category view model.
     */
    fun setBannerVisible(isVisible: Boolean) {
        binding?.banner?.root?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a CtMainActivity.
        activity = context as CtMainActivity?
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground.
        activity?.stopPlayback()
    }

    companion object

}
