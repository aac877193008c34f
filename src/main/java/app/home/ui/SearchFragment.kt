/*
 * Runs a search screen: typed text is debounced into track searches on SearchViewModel, and the
 * results go to a two-column grid or a no-results layout. Categories from HomeViewModel are shown
 * in a flex list, and a picked category is published back to SearchViewModel. onCreateView creates
 * the binding, then wires observers and listeners and embeds two child fragments. The
 * isDefaultState flag, set from the input text, decides whether results or the default content
 * win. The host activity is held from onAttach to onDetach and handles playback, errors, back
 * navigation and picked tracks.
 */
package app.home.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.home.adapters.CategoryAdapter
import app.home.adapters.SearchTrackAdapter
import app.util3.AppUtils
import app.schedule.SubscriptionStatus
import app.shuffle.settings.CtHomeFragment
import app.trackdetails.CategoryViewModel
import app.trackdetails.HomeViewModel
import app.trackdetails.SearchViewModel
import gr.dorvovik.callingtunesv2.ui.RequestTrackFragment
import app.viewbinding.SearchFragmentBinding
import com.google.android.flexbox.FlexboxLayoutManager
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.CtCategoryListener
import gr.dorvovik.callingtunesv2.data.interfaces.CtOnBackPressedListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.UnlimitedPromoBanner
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity

class SearchFragment : Fragment(), CtOnBackPressedListener, CtCategoryListener, TrackClickListener {
    private val viewModel: SearchViewModel by activityViewModels()
    private val sharedViewModel: HomeViewModel by activityViewModels()
    private val categoryViewModel: CategoryViewModel by activityViewModels()
    private var mainActivity: CtMainActivity? = null
    private var binding: SearchFragmentBinding? = null
    private var trackAdapter: SearchTrackAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Bound to the main looper, so delayed searches run on the UI thread, where the LiveData and
     * views are touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last scheduled search so the next keystroke can cancel it before it fires.
     */
    private var pendingSearch: Runnable? = null

    /**
     * True while the input is empty; showTracks and updateEmptyState check it so that late search
     * results never replace the default content.
     */
    private var isDefaultState = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every later view access goes through binding?, so those calls do nothing while the
        // binding is null.
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        val view = binding?.root
        setButtonLabels()
        observeViewModels()
        setupListeners()
        addFilteredListFragment()
        // A search that finds nothing offers the form that proposes the track.
        childFragmentManager.beginTransaction().replace(R.id.requestTrackContainer, RequestTrackFragment()).commit()
        return view
    }

    private fun showCategories(categories: List<CtApiCategoryModel>?) {
        if (categories.isNullOrEmpty()) {
            binding?.categoryList?.visibility = View.GONE
        } else {
            binding?.categoryList?.visibility = View.VISIBLE
            categoryAdapter = CategoryAdapter(categories as ArrayList<CtApiCategoryModel>, this)

            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.flexDirection = 0
            layoutManager.justifyContent = 0

            binding?.categoryList?.layoutManager = layoutManager
            binding?.categoryList?.adapter = categoryAdapter
        }
    }

    private fun onSearchTextChanged(text: CharSequence?) {
        // Playback is stopped on every edit, not only when a search is actually scheduled.
        mainActivity?.stopPlayback()
        val searchTerm = text.toString()
        // The term is stored on each change, even when it is too short to trigger a search.
        viewModel.currentSearchTerm = searchTerm

        // Debounce: only search once the user stops typing for a second
        if (AppUtils.isGreaterThan(text?.length, 2)) {
            // Example: "abc" schedules a search for 1000 ms later, and typing "d" 300 ms after
            // that cancels it and schedules "abcd", so only one request is sent; the term is
            // captured when the runnable is built.
            pendingSearch?.let { handler.removeCallbacks(it) }
            pendingSearch = Runnable { viewModel.searchTracks(searchTerm) }
            handler.postDelayed(pendingSearch!!, 1000)
        }

        when {
            // Only an empty, non-null text restores the default view; it also clears the
            // no-results message through updateEmptyState.
            text != null && text.isEmpty() -> {
                isDefaultState = true
                binding?.defaultContent?.visibility = View.VISIBLE
                binding?.trackList?.visibility = View.GONE
                binding?.noResultsLayout?.visibility = View.GONE
                updateEmptyState(false)
            }

            // Any non-empty text leaves the default state, even one too short to search, so
            // results arriving later are shown.
            AppUtils.isGreaterThan(text?.length, 0) -> {
                isDefaultState = false
                binding?.defaultContent?.visibility = View.GONE
            }
        }
    }

    private fun addFilteredListFragment() {
        // replace rather than add keeps one list fragment in the container under the
        // "FILTERED_LIST" tag.
        val fragment = CtHomeFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.filteredListContainer, fragment, "FILTERED_LIST")
            .commit()
    }

    private fun setupListeners() {
        // The filter and category buttons both open the filter panel and swap the close button for
        // the back button; onBackPressed reverses this swap.
        binding?.filterButton?.setOnClickListener {
            binding?.filterPanel?.visibility = View.VISIBLE
            binding?.closeButton?.visibility = View.GONE
            binding?.backButton?.visibility = View.VISIBLE
        }

        binding?.categoryButton?.setOnClickListener {
            binding?.filterPanel?.visibility = View.VISIBLE
            binding?.closeButton?.visibility = View.GONE
            binding?.backButton?.visibility = View.VISIBLE
        }

        binding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onSearchTextChanged(s)
            }
        })

        binding?.closeButton?.setOnClickListener {
            mainActivity?.onBackPressed()
        }

        binding?.backButton?.setOnClickListener {
            mainActivity?.onBackPressed()
        }

        // Setting empty text fires afterTextChanged, which runs the empty branch of
        // onSearchTextChanged and restores the default content.
        binding?.clearButton?.setOnClickListener {
            binding?.searchInput?.setText("")
        }

        binding?.promoBanner?.root?.setOnClickListener {
            // Setting bannerShown to true lets the bannerShown observer hide the banner.
            sharedViewModel.bannerShown.value = true
            mainActivity?.applyShuffleUpgrade(true)
        }
    }

    private fun observeViewModels() {
        // This observer and the loadingCount observer both drive setPromoVisible, so the view
        // follows whichever emits last.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            setPromoVisible(isLoading)
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            mainActivity?.showError(msg)
        }

        viewModel.searchEmpty.observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty) {
                binding?.loadingView?.visibility = View.GONE
            }
        }

        // A count above zero asks for the no-results message, which updateEmptyState shows only
        // outside the default state.
        viewModel.pendingSearches.observe(viewLifecycleOwner) { pendingCount ->
            updateEmptyState(pendingCount > 0)
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { tracks ->
            showTracks(tracks)
        }

        // A picked category's results come with a new filter state.
        categoryViewModel.filterState.observe(viewLifecycleOwner) {
            binding?.loadingView?.visibility = View.GONE
        }

        sharedViewModel.categories.observe(viewLifecycleOwner) { categories ->
            showCategories(categories)
        }

        sharedViewModel.loadingCount.observe(viewLifecycleOwner) { count ->
            setPromoVisible(count > 0)
        }

        // The emitted value is ignored; updatePromoBanner recomputes visibility from bannerShown
        // and SubscriptionStatus.
        sharedViewModel.promoVisible.observe(viewLifecycleOwner) { isVisible ->
            updatePromoBanner()
        }

        sharedViewModel.bannerShown.observe(viewLifecycleOwner) { bannerShown ->
            if (bannerShown) {
                binding?.promoBanner?.root?.visibility = View.GONE
            }
        }
    }

    private fun setButtonLabels() {
        binding?.filterButton?.setText(getString(R.string.filterLabel))
        binding?.categoryButton?.setText(getString(R.string.filterLabel))
    }

    /**
     * The banner shows only when bannerShown is exactly false (null hides it) and the user is
     * subscribed on an unlimited plan; the texts are set either way.
     */
    private fun updatePromoBanner() {
        binding?.promoBanner?.root?.let { banner ->
            val isVisible = sharedViewModel.bannerShown.value == false &&
                    SubscriptionStatus.isSubscribed() &&
                    SubscriptionStatus.isUnlimitedPlan()
            banner.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        binding?.promoBanner?.promoTitle?.setText(UnlimitedPromoBanner.title)
        binding?.promoBanner?.promoDescription?.setText(UnlimitedPromoBanner.description)
    }

    /**
     * Toggles the binding's banner view, not promoBanner, which updatePromoBanner controls.
     */
    fun setPromoVisible(isVisible: Boolean) {
        binding?.banner?.root?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // Showing the message also hides noResultsLayout, so the two empty-result views are not
        // visible together.
        if (isEmpty && !isDefaultState) {
            binding?.noResultsMessage?.visibility = View.VISIBLE
            binding?.noResultsLayout?.visibility = View.GONE
        } else {
            binding?.noResultsMessage?.visibility = View.GONE
        }
    }

    private fun showTracks(list: List<CtApiTrackModel>?) {
        // The branches are checked in order: default state first, then null or empty results, then
        // a filled list.
        when {
            isDefaultState -> {
                binding?.defaultContent?.visibility = View.VISIBLE
                binding?.trackList?.visibility = View.GONE
                binding?.noResultsLayout?.visibility = View.GONE
            }

            list.isNullOrEmpty() -> {
                binding?.defaultContent?.visibility = View.GONE
                binding?.trackList?.visibility = View.GONE
                binding?.noResultsLayout?.visibility = View.VISIBLE
            }

            else -> {
                binding?.defaultContent?.visibility = View.GONE
                binding?.trackList?.visibility = View.VISIBLE
                binding?.noResultsLayout?.visibility = View.GONE
                // A new adapter and layout manager are built for each result list; with no
                // activity attached the adapter is null and the grid stays empty.
                trackAdapter =
                    if (mainActivity != null) SearchTrackAdapter(list as ArrayList<CtApiTrackModel>, this) else null
                val layoutManager = GridLayoutManager(context, 2)
                binding?.trackList?.layoutManager = layoutManager
                binding?.trackList?.adapter = trackAdapter
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a CtMainActivity.
        mainActivity = context as CtMainActivity
    }

    override fun onBackPressed(): Boolean {
        // Returns false after closing an open filter panel and true when the panel was not
        // visible.
        var resumed = true
        if (binding?.filterPanel?.visibility == View.VISIBLE) {
            binding?.filterPanel?.visibility = View.GONE
            binding?.closeButton?.visibility = View.VISIBLE
            binding?.backButton?.visibility = View.GONE
            resumed = false
        }
        return resumed
    }

    override fun onCategorySelected(
        item: CtApiCategoryModel?,
        isSubCategory: Boolean
    ) {
        // In this class this loader is hidden when searchEmpty emits true or the category's results
        // arrive; it is shown first, as a category without a request gets its results at once.
        binding?.loadingView?.visibility = View.VISIBLE
        // The pair carries the picked category and whether it is a subcategory, for
        // SearchViewModel's observers.
        viewModel.categorySelection.value  = Pair(item, isSubCategory)
        // Clearing right after publishing leaves no chip highlighted in the list.
        categoryAdapter?.clearSelection()
    }

    override fun onCategoryDeselected(item: CtApiCategoryModel?, isSubCategory: Boolean) {
    }

    override fun onTrackSelected(
        track: CtApiTrackModel?,
        isActiveCallingTune: Boolean,
        isEmptyCell: Boolean
    ) {
        // isEmptyCell is not used here; only the track and its active flag are passed on.
        mainActivity?.handleTrack(track, isActiveCallingTune)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen is paused, matching the stop on each search edit.
        mainActivity?.stopPlayback()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference turns later mainActivity?. calls from pending callbacks into
        // no-ops.
        mainActivity = null
    }

    companion object
}
