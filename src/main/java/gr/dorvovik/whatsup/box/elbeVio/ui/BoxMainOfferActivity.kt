/*
 * Runs a screen that lists shops with a box discount and acts as the view for
 * KmmBoxMainOfferViewModel. User actions go to mviView, and the view model sends
 * KmmBoxMainOfferState values back through updateKmmBoxMainOfferState, which picks one UI change
 * per state. Start-up reads a sticky AddressModel from EventBus and calls mviView.init with its
 * coordinates, or 0.0 when there is none. The IntroState reply then builds the views and either
 * asks for device location or loads the lists. The shared state is selectedAddress and filters:
 * every address change from the bottom sheet, location finder or picker ends in a fresh init, and
 * filters are replaced by each DataState and sent back on search, cuisine and filter actions.
 * Overlays are fragments in containers shown by AnalyticsTracker.showVaultViews and closed by
 * onBackPressed in a fixed priority order.
 */
package gr.dorvovik.whatsup.box.elbeVio.ui

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.DorvovikIdChooseIdActivity
import gr.dorvovik.whatsup.activities.DorvovikIdCredentialsActivity
import gr.dorvovik.whatsup.activities.MviViewActivity
import gr.dorvovik.whatsup.box.elbeVio.addressPicker.ui.BoxSelectAddressActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.models.AddressModel
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.mainOffer.IKmmBoxOfferMainViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.mainOffer.KmmBoxMainOfferState
import gr.valdato.kmmsharedmodule.logic.elbeVio.mainOffer.KmmBoxMainOfferViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveEntryConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveInfoConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveMainConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveSortingInfoConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import app.binding.BoxMainOfferBinding
import app.elbevio.ui.ShopListAdapter
import app.prefs.ContainerPrefs
import app.state.AppSettings
import app.util.AddressManager
import app.util.LocationFinder
import app.util3.AnalyticsEvents
import app.util3.AnalyticsTracker
import app.util3.AppUtils
import app.util3.ContactSyncManager
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.PrefsHelper
import logging.AppLogger
import dl.AddressActionListener
import dl.BoxHistoryCallback
import dl.BoxHistoryFragment
import dl.CuisineListener
import dl.ShopItemListener
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.ArrayList
import listeners.DialogCallback
import search.SearchCompletionListener
import search.SearchEvent

/**
 * Implements the view interface plus callbacks for cuisines, history, shops, address selection and
 * the filter fragment, so child components call straight back into this activity, which forwards
 * most calls to mviView.
 */
class BoxMainOfferActivity : MviViewActivity<KmmBoxMainOfferViewModel>(), IKmmBoxOfferMainViewModel, CuisineListener, BoxHistoryCallback, ShopItemListener, AddressActionListener, BoxFilteringFragment.OnFiltersAppliedListener {

    /**
     * Stays null until onCreate inflates it; every view access goes through safe calls, so
     * anything run before inflation does nothing on screen.
     */
    private var binding: BoxMainOfferBinding? = null
    /**
     * Created in init, before onCreate runs, so mviView is usable from the first lifecycle
     * callback.
     */
    private lateinit var viewModel: KmmBoxMainOfferViewModel
    /**
     * Replaced wholesale by each DataState and mutated in place by onCuisineClicked; search, sort
     * info and the filter sheet all read the current instance.
     */
    private lateinit var filters: FilterModel
    private var infoFragment: BoxExclusiveInfoFragment? = null
    private var pickerFragment: BoxHistoryFragment? = null
    private var filteringFragment: BoxFilteringFragment? = null
    private var sortingInfoFragment: SortDescriptionSheet? = null
    private var shopsAdapter: ShopListAdapter? = null
    private var origin: String? = null
    private var mainConfig: BoxExclusiveMainConfigurationModel? = null
    private var entryFragment: BoxExclusiveEntryFragment? = null
    /**
     * Filled from TransferBottomSheetState so that onDismissed can open the same link after the
     * sheet closes; it stays empty until that state arrives.
     */
    private var deepLinkForBox = ""
    private var filtersOpen = false
    private var selectedAddress: AddressModel? = null
    private var addressSheet: AddressBottomSheetFragment? = null
    private var locationHelper: LocationFinder? = null
    /**
     * Top margin of the shop list computed by onCuisineSelectionChanged; setSearchMode(false)
     * restores it after search mode sets the margin to 0.
     */
    private var bottomInset = 0
    /**
     * Set just before a deep link is launched, so the next onResume knows to reset the screen and
     * reload.
     */
    private var returningFromDeepLink = false

    companion object {}

    init {
        // The view model gets only a WeakReference to this activity, so it does not keep the
        // activity from being collected.
        viewModel = KmmBoxMainOfferViewModel(WeakReference(this))
        filters = FilterModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoxMainOfferBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        loadInitialData()
    }

    override fun onResume() {
        super.onResume()
        // Reacts only when coming back from a deep link: the flag is cleared first so later
        // resumes do nothing, then search is closed, the cuisine chooser collapsed and the lists
        // re-initialised with the current coordinates.
        if (returningFromDeepLink) {
            returningFromDeepLink = false
            setSearchMode(false)
            binding?.cuisineChooser?.collapse()
            mviView.init(selectedAddress?.latitude ?: 0.0, selectedAddress?.longitude ?: 0.0)
        }
    }

    /**
     * Also runs after the address picker returns RESULT_OK, so it re-reads the sticky address each
     * time. origin gets "homepage" only when extras exist without the key; with no extras it stays
     * null.
     */
    private fun loadInitialData() {
        origin = intent?.extras?.getString("packageOpenedFrom", "homepage")

        selectedAddress = EventBus.getDefault().getStickyEvent(AddressModel::class.java)
        // With no stored address a progress indicator shows until a later state hides it; with
        // one, the toolbar label is bound right away.
        if (selectedAddress == null) {
            showProgress()
        } else {
            bindAddressLabel()
        }
        // Coordinates default to 0.0 when no address exists; the view model's IntroState reply
        // leads to loadAddressOrLocation, which decides whether to ask for device location.
        mviView.init(selectedAddress?.latitude ?: 0.0, selectedAddress?.longitude ?: 0.0)

        trackBoxMainOfferEntered()
    }

    /**
     * Called on IntroState. With no address the device location is requested, and that path calls
     * init or initLists itself; otherwise the lists load for the known address.
     */
    private fun loadAddressOrLocation() {
        if (selectedAddress == null) {
            requestLocation()
        } else {
            mviView.initLists()
        }
    }

    override val mviView: KmmBoxMainOfferViewModel
        get() = viewModel

    /**
     * The coordinator stays hidden until showData makes it visible on the first DataState.
     */
    private fun setupViews() {
        setupHeader()
        setupClickListeners()
        setupSearch()
        binding?.coordinator?.visibility = View.GONE
    }

    private fun setupHeader() {
        binding?.boxMainToolbar?.apply {
            toolbarCloseButton.setOnClickListener { mviView.onCloseClicked() }
        }

        // mainConfig has just been set from IntroState before setupViews runs, so the discount
        // tile shows the intro configuration.
        bindDiscountInfo(mainConfig)
    }

    private fun bindAddressLabel() {
        // addressId -1 marks the synthetic address built by onCurrentLocationReceived, which is
        // labelled by reverse geocoding instead of its own text.
        val isCurrentLocation: Boolean = selectedAddress?.addressId == -1

        binding?.boxMainToolbar?.address?.addressText?.apply {
            if (isCurrentLocation) {
                text = getCurrentLocationAlias()
            } else {
                // Falls back to the generic selection prompt when there is no address or it has no
                // box address line.
                text = if (selectedAddress?.addressLineForBoxOffer != null) selectedAddress?.addressLineForBoxOffer else resources.getString(R.string.box_address_selection)
            }
        }

        binding?.boxMainToolbar?.address?.root?.setOnClickListener {
            mviView.onAddressClicked()
        }
    }

    private fun setupClickListeners() {
        binding?.boxMainToolbar?.toolbarInfoButton?.setOnClickListener { mviView.onInfoClicked() }
        binding?.boxMainToolbar?.toolbarHistoryButton?.setOnClickListener { mviView.onHistoryClicked() }
        binding?.filterIcon?.setOnClickListener { mviView.onFiltersClicked() }
        // Passes the sorting type of the filters from the latest DataState, not a value from the
        // view.
        binding?.sortingInfoMessageArea?.setOnClickListener { mviView.onSortInfoClicked(filters.sortingType) }
    }

    private fun setupSearch() {
        // Hands search the shops the adapter holds now, or null if no shop list has been built
        // yet.
        binding?.searchIcon?.setOnClickListener { mviView.onOpenSearch(shopsAdapter?.shops) }
        // Closing search also hides the empty-search layout, which switches app bar scrolling back
        // on.
        binding?.returnArea?.setOnClickListener { mviView.onCloseSearch(); showEmptyState(false) }
        binding?.boxSearchView?.clearText()
        binding?.boxSearchView?.setHasDelay(false)
        binding?.boxSearchView?.completionBlock = object : SearchCompletionListener {
            override fun onSearchDismissed(previousSearchText: String) {
                binding?.boxSearchView?.requestSearchFocus()
                hideKeyboard()
            }

            // The three-character threshold uses trimmed text: " ab " has length 2 and just
            // re-applies filters, while "abc" starts a search with the current filters. The last
            // branch runs only for event types other than CloseKeyboard and Search when the text
            // is empty.
            override fun onSearchEvent(searchEventType: SearchEvent, searchText: String) {
                if (searchEventType == SearchEvent.CloseKeyboard) {
                    hideKeyboard()
                } else if (searchEventType == SearchEvent.Search && searchText.trim().length >= 3) {
                    filtersOpen = true
                    trackSearchApplied()
                    mviView.onSearch(searchText, filters)
                } else if (searchEventType == SearchEvent.Search && searchText.trim().length < 3) {
                    mviView.filtersApplied(filters)
                } else if (searchText.isEmpty()) {
                    applyFilters()
                }
            }
        }
    }

    /**
     * Only a positive total swaps the general offer for the won-amount area; zero or a negative
     * value leaves the tile as bindDiscountInfo left it.
     */
    private fun showEarnings(totalEarnings: Long) {
        if (totalEarnings > 0) {
            binding?.boxMainToolbar?.informativeTile?.generalOfferContainer?.visibility = View.GONE
            binding?.boxMainToolbar?.informativeTile?.wonAmount?.text = getString(R.string.box_won_amount, totalEarnings)
            binding?.boxMainToolbar?.informativeTile?.wonAmountArea?.visibility = View.VISIBLE
        }
    }

    /**
     * The won-amount area is hidden first, so a later showEarnings decides whether it reappears.
     */
    private fun bindDiscountInfo(boxExclusiveMainConfigurationModel: BoxExclusiveMainConfigurationModel?) {
        binding?.boxMainToolbar?.informativeTile?.wonAmountArea?.visibility = View.GONE

        // Both discount fields must be non-empty; otherwise the offer container keeps whatever
        // visibility it already had.
        if (!boxExclusiveMainConfigurationModel?.discountAmount.isNullOrEmpty() && !boxExclusiveMainConfigurationModel?.discountDescription.isNullOrEmpty()) {
            binding?.boxMainToolbar?.informativeTile?.generalOfferLabel1?.text = boxExclusiveMainConfigurationModel?.discountAmount
            binding?.boxMainToolbar?.informativeTile?.generalOfferLabel2?.text = boxExclusiveMainConfigurationModel?.discountDescription
            binding?.boxMainToolbar?.informativeTile?.generalOfferContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Maps each state to one UI action. CloseState goes through onBackPressed, so a visible
     * overlay is closed first and the activity is left only when none is open.
     */
    override fun updateKmmBoxMainOfferState(state: KmmBoxMainOfferState) {
        if (state is KmmBoxMainOfferState.CloseState) {
            onBackPressed()
        } else if (state is KmmBoxMainOfferState.IntroState) {
            // mainConfig must be set before setupViews, because setupHeader reads it for the
            // discount tile.
            mainConfig = state.boxExclusiveMainModel
            setupViews()
            loadAddressOrLocation()
        } else if (state is KmmBoxMainOfferState.DataState) {
            hideProgress()
            showEarnings(state.totalEarnings)
            // Filters are taken from the state before drawing, so later search, sort and cuisine
            // actions send the view model's latest filters.
            filters = state.filters
            showEmptyState(false)
            showData(state.shops, state.cuisines, state.isForUpdate)
        } else if (state is KmmBoxMainOfferState.EmptyShopsState) {
            hideProgress()
            showEmptyShops(state.withoutAddress)
        } else if (state is KmmBoxMainOfferState.InfoState) {
            showInfoFragment(state.boxExclusiveInfo)
        } else if (state is KmmBoxMainOfferState.HistoryState) {
            openHistory(state.history)
        } else if (state is KmmBoxMainOfferState.ErrorState) {
            hideProgress()
            showErrorDialog(state.error, state.isForFinish)
        } else if (state is KmmBoxMainOfferState.LoadingState) {
            showProgress()
        } else if (state is KmmBoxMainOfferState.BoxRedirectionState) {
            handleDeepLink(state.deepLinkForBox)
        } else if (state is KmmBoxMainOfferState.TransferBottomSheetState) {
            // The link is stored before the sheet appears, because onDismissed opens it later
            // without another state.
            deepLinkForBox = state.deepLinkForBox
            showTransferSheet(state.boxExclusiveEntry)
        } else if (state is KmmBoxMainOfferState.FilterState) {
            showFilterFragment()
        } else if (state is KmmBoxMainOfferState.SortingInfoState) {
            showSortingInfo(state.boxSortInfoConfigurationModel)
        } else if (state is KmmBoxMainOfferState.EmptySearchedShopsState) {
            showEmptyState(true)
        } else if (state is KmmBoxMainOfferState.SearchState) {
            setSearchMode(state.openedSearchView)
        } else if (state is KmmBoxMainOfferState.OpenSelectAddressBottomSheet) {
            showAddressSelectionSheet()
        }
    }

    /**
     * Hides the keyboard, resets filtersOpen and resends the current filters, which makes the view
     * model reload the list.
     */
    private fun applyFilters() {
        hideKeyboard()
        filtersOpen = false
        mviView.filtersApplied(filters)
    }

    /**
     * Used after an address edit. It writes the fresh coordinates into the existing
     * selectedAddress; if that is null they are not kept, and init receives 0.0.
     */
    private fun onLocationReceived(location: Location) {
        hideProgress()
        selectedAddress?.latitude = location.latitude
        selectedAddress?.longitude = location.longitude
        bindAddressLabel()
        setSearchMode(false)
        binding?.cuisineChooser?.collapse()
        mviView.init(selectedAddress?.latitude ?: 0.0, selectedAddress?.longitude ?: 0.0)
        addressSheet?.hideLoading()
    }

    /**
     * Builds a new address with id -1 so that bindAddressLabel treats it as the current location
     * and shows the reverse-geocoded alias.
     */
    private fun onCurrentLocationReceived(location: Location) {
        selectedAddress = AddressModel()
        selectedAddress?.addressId = -1
        selectedAddress?.addressAlias = "current_location_address"
        hideProgress()
        selectedAddress?.latitude = location.latitude
        selectedAddress?.longitude = location.longitude
        bindAddressLabel()
        setSearchMode(false)
        binding?.cuisineChooser?.collapse()
        mviView.init(selectedAddress?.latitude ?: 0.0, selectedAddress?.longitude ?: 0.0)
        addressSheet?.hideLoading()
    }

    /**
     * Opening search hides the shop tools, shows the search section, removes the list's top margin
     * and expands the app bar. Closing restores bottomInset, clears the text and calls
     * applyFilters, so every close also reloads the list with the current filters.
     */
    private fun setSearchMode(show: Boolean) {
        if (show) {
            binding?.shopToolsLayout?.visibility = View.GONE
            binding?.searchSection?.visibility = View.VISIBLE
            binding?.shopSearchGeneralLabel?.visibility = View.VISIBLE
            setContentTopMargin(0)
            binding?.appBarLayout?.setExpanded(true)
        } else {
            binding?.shopToolsLayout?.visibility = View.VISIBLE
            binding?.searchSection?.visibility = View.GONE
            binding?.shopSearchGeneralLabel?.visibility = View.GONE
            setContentTopMargin(bottomInset)
            showEmptyState(false)
            binding?.boxSearchView?.clearText()
            applyFilters()
            binding?.boxSearchView?.requestSearchFocus()
            hideKeyboard()
        }
    }

    /**
     * The value passed as bottom becomes the top margin. The cast requires shopListArea to sit
     * directly in a CoordinatorLayout.
     */
    private fun setContentTopMargin(bottom: Int) {
        val params = binding?.shopListArea?.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, bottom, 0, 0)
        binding?.shopListArea?.layoutParams = params
    }

    /**
     * Used only when no address is known at start. Success logs consent and builds a
     * current-location address; failure logs the rejection and still loads the lists via
     * initLists, without coordinates.
     */
    private fun requestLocation() {
        locationHelper = LocationFinder(this@BoxMainOfferActivity, object : LocationFinder.LocationCallback2 {
            override fun onLocationFound(location: Location) {
                EventTracker.logEvent("accepted_location_consent")
                onCurrentLocationReceived(location)
            }

            override fun onLocationFailed(reason: String) {
                EventTracker.logEvent("rejectedLocationConsent")
                bindAddressLabel()
                hideProgress()
                mviView.initLists()
            }

            override fun onLocationRequested() {
                showProgress()
            }
        })
        locationHelper?.start()
    }

    /**
     * Saves coupon history prefs with the box category id and sets the origin extra before the
     * history screen starts, then logs the entry event.
     */
    private fun openHistory(history: ArrayList<CouponModel?>?) {
        val intent = Intent(this@BoxMainOfferActivity, CouponsHistoryRedesignedActivity::class.java)
        ContainerPrefs.saveCouponHistoryPrefs(CouponHistoryViewModel.Prefs(CategoryIdEnum.BOX.categoryId))
        intent.putExtra("origin", CouponsMetricsOriginValuesEnum.BOXOFFER.value)
        startActivity(intent)
        trackHistoryEntered()
    }

    /**
     * A null model does nothing. Otherwise the fragment replaces whatever is in the info container
     * before the container views are shown, and any exception is only printed.
     */
    private fun showInfoFragment(boxExclusiveInfoModel: BoxExclusiveInfoConfigurationModel?) {
        if (boxExclusiveInfoModel != null) {
            try {
                infoFragment = BoxExclusiveInfoFragment.create(boxExclusiveInfoModel, origin)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.box_info_fragment, infoFragment!!)
                transaction.commit()
                AnalyticsTracker.showVaultViews(
                    binding?.boxInfoContainer,
                    binding?.boxInfoFragment,
                    binding?.boxInfoTransparentFrame,
                )
            } catch (exc: Exception) {
                println(exc)
            }
        }
    }

    /**
     * The sheet is shown with an empty tag; a null model shows nothing.
     */
    private fun showSortingInfo(boxExclusiveSortingInfoModel: BoxExclusiveSortingInfoConfigurationModel?) {
        if (boxExclusiveSortingInfoModel != null) {
            sortingInfoFragment = SortDescriptionSheet.create(boxExclusiveSortingInfoModel.infoText)
            sortingInfoFragment?.show(supportFragmentManager, "")
        }
    }

    /**
     * Opens the link only when the package checked here is installed, and otherwise sends the user
     * to its store listing.
     */
    private fun handleDeepLink(deepLink: String) {
        if (AppUtils.isPackageInstalled("gr.dorvovik.box", this)) {
            openDeepLink(deepLink)
        } else {
            openPlayStore()
        }
    }

    private fun openDeepLink(deepLink: String) {
        try {
            val uri = Uri.parse(deepLink)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The flag is raised before startActivity, so onResume reloads the screen when the
            // user comes back from the other app.
            returningFromDeepLink = true
            startActivity(intent)
        } catch (exc: Exception) {
            println(exc)
        }
    }

    private fun openPlayStore() {
        try {
            val playIntent = Intent(Intent.ACTION_VIEW)
            playIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=gr.dorvovik.box")
            startActivity(playIntent)
        } catch (exc: Exception) {
            println(exc.message)
        }
    }

    /**
     * Passes the current filters and this activity as listener, so the fragment's result arrives
     * in onFiltersApplied.
     */
    private fun showFilterFragment() {
        try {
            filteringFragment = BoxFilteringFragment.create(filters, this)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.box_filtering_container, filteringFragment!!)
            transaction.commit()
            AnalyticsTracker.showVaultViews(
                binding?.boxFilteringContainer,
                binding?.boxFilteringFragment,
                binding?.boxFilteringTransparentFrame,
            )
        } catch (exc: Exception) {
            println(exc)
        }
    }

    /**
     * Shops and cuisines are drawn first, then the shop count text; scrolling is switched on and
     * the main content replaces the empty-shops layout.
     */
    private fun showData(shops: ArrayList<ShopModel?>?, cuisines: ArrayList<CuisinesModel?>?, isForUpdate: Boolean) {
        showShopsIfAny(shops, isForUpdate)
        showCuisines(cuisines, isForUpdate)
        updateDiscountText(shops)
        enableAppBarScroll()
        binding?.coordinator?.visibility = View.VISIBLE
        binding?.boxEmptyLayout?.root?.visibility = View.GONE
    }

    /**
     * A null or empty list leaves the previous adapter and its shops untouched.
     */
    private fun showShopsIfAny(shops: ArrayList<ShopModel?>?, isForUpdate: Boolean) {
        if (shops.isNullOrEmpty()) return
        showShops(shops, isForUpdate)
    }

    /**
     * A first load builds a new adapter and layout manager with null entries dropped. An update
     * swaps the shops in the existing adapter, which does nothing if no adapter was built before.
     */
    private fun showShops(shops: ArrayList<ShopModel?>?, isForUpdate: Boolean) {
        if (!isForUpdate) {
            shopsAdapter = ShopListAdapter(this, ArrayList(shops.orEmpty().filterNotNull()), this)
            binding?.boxShopList?.adapter = shopsAdapter
            binding?.boxShopList?.layoutManager = LinearLayoutManager(this)
        } else {
            shopsAdapter?.replaceShops(shops.orEmpty().filterNotNull())
        }
        binding?.boxShopList?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    private fun showCuisines(cuisines: ArrayList<CuisinesModel?>?, isForUpdate: Boolean) {
        if (cuisines.isNullOrEmpty()) return
        populateCuisines(cuisines, isForUpdate)
    }

    /**
     * When mainConfig has no discountAmount, the text becomes null and buildShopsAmountText is
     * never called, so the count's visibility is left unchanged.
     */
    private fun updateDiscountText(shops: ArrayList<ShopModel?>?) {
        binding?.shopAmounts?.let {
            it.text = mainConfig?.discountAmount?.let { discountAmount ->
                AppUtils.buildTwoFontText(
                    "fonts/PFHandbookPro-Black.otf",
                    "fonts/PFHandbookPro-Bold.otf",
                    "$discountAmount ",
                    buildShopsAmountText(shops)
                )
            }
        }
    }

    /**
     * Hides the count first and shows it only for a non-empty list: 1 shop uses the singular
     * string with "1", 5 shops use the plural string with "5", and an empty list returns "".
     */
    private fun buildShopsAmountText(shops: ArrayList<ShopModel?>?): String {
        var text = ""
        binding?.shopAmounts?.visibility = View.GONE
        if (shops.isNullOrEmpty()) return text
        binding?.shopAmounts?.visibility = View.VISIBLE
        if (shops.size > 1) text = resources.getString(R.string.box_shop_amount_second_text_plural, "${shops.size}")
        else text = resources.getString(R.string.box_shop_amount_second_text, "${shops.size}")
        return text
    }

    /**
     * A first load wires the chooser to dummyView, shows the label and chooser and fills them; an
     * update only swaps the cuisine list. Null entries are dropped in both cases.
     */
    private fun populateCuisines(cuisines: ArrayList<CuisinesModel?>?, isForUpdate: Boolean) {
        if (!isForUpdate) {
            binding?.cuisineChooser?.setDummyView(binding?.dummyView)
            binding?.categoriesViewLabel?.visibility = View.VISIBLE
            binding?.cuisineChooser?.visibility = View.VISIBLE
            binding?.cuisineChooser?.populate(ArrayList(cuisines.orEmpty().filterNotNull()), 2)
            binding?.cuisineChooser?.setData(ArrayList(cuisines.orEmpty().filterNotNull()), this)
        } else {
            binding?.cuisineChooser?.updateCuisines(ArrayList(cuisines.orEmpty().filterNotNull()))
        }
    }

    /**
     * Called by BoxFilteringFragment with the filters the user chose; the view model reloads with
     * them.
     */
    override fun onFiltersApplied(filterModel: FilterModel) {
        trackFiltersApplied()
        mviView.filtersApplied(filterModel)
    }

    /**
     * Both this and onDismissed record the transfer prompt as seen, so later shop clicks pass
     * false to onShopClicked.
     */
    override fun onRetry() {
        markTransferPromptSeen()
    }

    /**
     * Opens the link stored from the last TransferBottomSheetState; before any such state it is
     * the empty string.
     */
    override fun onDismissed() {
        markTransferPromptSeen()
        EventTracker.logEvent("go_to_box_clicked")
        handleDeepLink(deepLinkForBox)
    }

    /**
     * Both buttons log the same event and do nothing else.
     */
    object DeviceLocationDialogListener: DialogCallback {
        override fun okButtonPressed() {
            EventTracker.logEvent("turn_on_device_location")
        }

        override fun onCancel() {
            EventTracker.logEvent("turn_on_device_location")
        }
    }

    /**
     * Scroll flags 0 pin the collapsing toolbar. The params are assigned back so the view picks up
     * the change, and the app bar gets a new default Behavior.
     */
    private fun disableAppBarScroll() {
        val params = binding?.collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
        params?.scrollFlags = 0
        if (params != null) binding?.collapsingToolbarLayout?.layoutParams = params
        val barParams = binding?.appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
        barParams?.behavior = AppBarLayout.Behavior()
        if (barParams != null) binding?.appBarLayout?.layoutParams = barParams
    }

    /**
     * SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until only its collapsed part
     * stays visible.
     */
    private fun enableAppBarScroll() {
        val params = binding?.collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
        params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        if (params != null) binding?.collapsingToolbarLayout?.layoutParams = params
        val barParams = binding?.appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
        barParams?.behavior = AppBarLayout.Behavior()
        if (barParams != null) binding?.appBarLayout?.layoutParams = barParams
    }

    /**
     * The empty-search layout replaces the shop list and freezes the app bar; hiding it reverses
     * both.
     */
    private fun showEmptyState(show: Boolean) {
        if (show) {
            binding?.shopListArea?.visibility = View.GONE
            binding?.searchEmptyLayout?.root?.visibility = View.VISIBLE
            disableAppBarScroll()
        } else {
            binding?.shopListArea?.visibility = View.VISIBLE
            binding?.searchEmptyLayout?.root?.visibility = View.GONE
            enableAppBarScroll()
        }
    }

    /**
     * The entry fragment is added, not replaced, into its container. When create returns null
     * nothing is shown, and entryFragment becomes null, so onBackPressed skips this container.
     */
    private fun showTransferSheet(boxExclusiveEntryConfigurationModel: BoxExclusiveEntryConfigurationModel?) {
        try {
            val fragment = BoxExclusiveEntryFragment.create(boxExclusiveEntryConfigurationModel)
            entryFragment = fragment
            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.box_intermediate_container, fragment)
                transaction.commit()
                AnalyticsTracker.showVaultViews(
                    binding?.boxIntermediateContainer,
                    binding?.boxIntermediateFragment,
                    binding?.boxIntermediateTransparentFrame,
                )
            }
        } catch (exc: Exception) {
            println(exc)
        }
    }

    /**
     * The main content is hidden in favour of the empty layout. When the cause is a missing
     * address, the address selection flow starts through the view model.
     */
    private fun showEmptyShops(withoutAddress: Boolean) {
        binding?.coordinator?.visibility = View.GONE
        binding?.boxEmptyLayout?.root?.visibility = View.VISIBLE

        if (withoutAddress) mviView.onAddressClicked()

    }

    /**
     * Either button finishes the activity only when isForFinish is true; otherwise the dialog just
     * closes.
     */
    class ErrorDialogListener(private val isForFinish: Boolean, private val activity: BoxMainOfferActivity) : DialogCallback {
        override fun okButtonPressed() {
            if (isForFinish) {
                activity.finish()
            }
        }

        override fun onCancel() {
            if (isForFinish) {
                activity.finish()
            }
        }
    }

    /**
     * Title and message both come from the API error message; a null error passes null to the
     * mapper.
     */
    private fun showErrorDialog(error: KmmErrorWrapperModel?, isForFinish: Boolean) {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            ErrorMapper.getServiceErrorMessage(error?.apiError?.message).title,
            ErrorMapper.getServiceErrorMessage(error?.apiError?.message).message,
            null,
            ErrorDialogListener(isForFinish, this)
        )
    }

    /**
     * Only the reason "NO_LOCATION_PERMISSION" gets the permission text; any other reason gets the
     * GPS text. The address sheet's loading state is cleared afterwards.
     */
    private fun showLocationErrorDialog(type: String) {
        val message = if (type == "NO_LOCATION_PERMISSION") {
            resources.getString(R.string.box_no_location_permission)
        } else {
            resources.getString(R.string.box_no_gps)
        }
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            resources.getString(R.string.whats_up),
            message,
            null,
            DeviceLocationDialogListener
        )
        addressSheet?.hideLoading()
    }

    /**
     * Closes one overlay per press in the order info, history, filtering, intermediate; each needs
     * a visible container and a non-null fragment. Closing the intermediate one also records the
     * transfer prompt as seen. With no overlay open, the default back handling runs.
     */
    override fun onBackPressed() {
        if (binding?.boxInfoContainer?.visibility == View.VISIBLE && infoFragment != null) {
            AnalyticsTracker.hideVaultViews(
                binding?.boxInfoContainer,
                binding?.boxInfoFragment,
                binding?.boxInfoTransparentFrame,
            )
        } else if (binding?.boxHistoryContainer?.visibility == View.VISIBLE && pickerFragment != null) {
            AnalyticsTracker.hideVaultViews(
                binding?.boxHistoryContainer,
                binding?.boxHistoryFragment,
                binding?.boxHistoryTransparentFrame,
            )
        } else if (binding?.boxFilteringContainer?.visibility == View.VISIBLE && filteringFragment != null) {
            AnalyticsTracker.hideVaultViews(
                binding?.boxFilteringContainer,
                binding?.boxFilteringFragment,
                binding?.boxFilteringTransparentFrame,
            )
        } else if (binding?.boxIntermediateContainer?.visibility == View.VISIBLE && entryFragment != null) {
            markTransferPromptSeen()
            AnalyticsTracker.hideVaultViews(
                binding?.boxIntermediateContainer,
                binding?.boxIntermediateFragment,
                binding?.boxIntermediateTransparentFrame,
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Uses the window token of the focused view; with nothing focused the call is skipped.
     * Failures are logged and never propagate.
     */
    private fun hideKeyboard() {
        try {
            val view = currentFocus
            if (view != null) {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (ignored: Exception) {
            AppLogger.logError(ignored)
        }
    }

    /**
     * A null shop is ignored. The first argument is true until the transfer prompt has been
     * recorded as seen, and the user's number is formatted before it is sent.
     */
    override fun onShopSelected(shopModel: ShopModel?, position: Int?, searchTerm: String?) {
        shopModel ?: return
        mviView.onShopClicked( !hasSeenTransferPrompt(), shopModel, "whatsup", ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().msisdn) )
        trackShopClicked(shopModel.name)
    }

    /**
     * Rebuilds the selected cuisines from every favourite in the chooser, not only the clicked
     * one; clearing first keeps the list free of duplicates.
     */
    override fun onCuisineClicked(cuisine: CuisinesModel, position: Int) {
        val favored = binding?.cuisineChooser?.getAllCuisines()?.filter { it.isFavorite == true }.orEmpty()
        filters.selectedMajorCuisines.clear()
        filters.selectedMajorCuisines.addAll(favored)
        trackCuisineClicked()
        mviView.onCuisineClicked(filters)
    }

    /**
     * Opens the address picker with request code 1; onActivityResult reloads only when it returns
     * RESULT_OK.
     */
    override fun onDismiss() {
        startActivityForResult(Intent(this, BoxSelectAddressActivity::class.java), 1)
        addressSheet?.hideLoading()
        EventTracker.logEvent("address_manual_import")
    }

    /**
     * Any exception from creating or showing the sheet is only printed. The sheet reports back
     * through the address callbacks of this activity.
     */
    private fun showAddressSelectionSheet() {
        try {
            addressSheet = AddressBottomSheetFragment.newInstance(false)
            addressSheet?.setListener(this)
            addressSheet?.show(supportFragmentManager, "")
        } catch (exc: Exception) {
            println(exc.message.orEmpty())
        }
    }

    /**
     * position is used as a pixel offset. With 16 dp converted to 48 px, a measured section height
     * of 600 and position 100, the margin is 600 - 148 = 452. Deselecting gives 0. The result is
     * kept in bottomInset so closing search restores it.
     */
    override fun onCuisineSelectionChanged(cuisineSelected: Boolean, position: Int) {
        var margin = 0
        val spacing = ExperienceUtils.dpToPx(16f).toInt()
        val targetHeight = position + spacing
        if (cuisineSelected)
            margin = binding?.shopInformativeSection?.measuredHeight?.minus(targetHeight) ?: 0
        val params = binding?.shopListArea?.layoutParams as CoordinatorLayout.LayoutParams
        bottomInset = margin
        params.setMargins(0, margin, 0, 0)
        binding?.shopListArea?.layoutParams = params
    }

    /**
     * Defaults to false, so until the prompt is marked seen onShopSelected passes true for showing
     * it.
     */
    private fun hasSeenTransferPrompt(): Boolean {
        return PrefsHelper.getBoolean("userHasSeenTransferToBoxPrompt", "userHasSeenTransferToBoxPrompt", false)
    }

    private fun markTransferPromptSeen() {
        PrefsHelper.putBoolean(true, "userHasSeenTransferToBoxPrompt", "userHasSeenTransferToBoxPrompt")
    }

    /**
     * 100 is the login flow started by onAddAddress or onCancel. 1 is the address picker,
     * honoured only on RESULT_OK. 3 re-initialises with the current coordinates whatever the
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) addressSheet?.cancelLocation()
            else addressSheet?.dismissWithoutCallback()
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // data is ignored; the address is re-read from the sticky EventBus event.
            loadInitialData()
        } else if (requestCode == 3) {
            mviView.init(selectedAddress?.latitude ?: 0.0, selectedAddress?.longitude ?: 0.0)
        }
    }

    /**
     * A null address is ignored. Otherwise the new address drives the label and a fresh init, and
     * search and the cuisine chooser are reset first.
     */
    override fun onAddressSelected(addressModel: AddressModel?) {
        addressModel ?: return
        trackAddressSelection("existingAddress")
        selectedAddress = addressModel
        bindAddressLabel()
        setSearchMode(false)
        binding?.cuisineChooser?.collapse()
        mviView.init(addressModel.latitude, addressModel.longitude)
        addressSheet?.hideLoading()
    }

    /**
     * Stores the edited address and then requests a fresh device location. onLocationReceived
     * writes the coordinates into it, and failure shows the reason-specific dialog without
     * reloading.
     */
    override fun onAddressEdited(addressModel: AddressModel?) {
        selectedAddress = addressModel
        locationHelper = LocationFinder(this@BoxMainOfferActivity, object : LocationFinder.LocationCallback2 {
            override fun onLocationFound(location: Location) {
                onLocationReceived(location)
            }

            override fun onLocationFailed(reason: String) {
                showLocationErrorDialog(reason)
            }

            override fun onLocationRequested() {
            }
        })
        locationHelper?.start()
        trackAddressSelection("selectedCurrent")

    }

    /**
     * Both this and onCancel start a login flow with request code 100; onActivityResult then
     * either cancels the sheet's location step or dismisses the sheet.
     */
    override fun onAddAddress() {
        startActivityForResult(Intent(this, DorvovikIdCredentialsActivity::class.java), 100)
    }

    override fun onCancel() {
        val i = Intent(this@BoxMainOfferActivity, DorvovikIdChooseIdActivity::class.java)
        startActivityForResult(i, 100)
    }

    /**
     * Only a true toggle logs the dismiss event; false returns without logging.
     */
    override fun onFireBaseEventToggled(boolean: Boolean) {
        if (!boolean) {
            return
        } else {
            trackDismissAddressSelection()
        }

    }

    /**
     * alias is read right after reverseGeocode returns. Only a value the callback has set by then
     * is used; otherwise the current-location string resource is returned.
     */
    private fun getCurrentLocationAlias(): String {
        val temporaryLocation = Location("")
        temporaryLocation.latitude = selectedAddress?.latitude ?: 0.0
        temporaryLocation.longitude = selectedAddress?.longitude ?: 0.0
        var alias: String? = null

        AddressManager.reverseGeocode(temporaryLocation) { locationAlias -> alias = locationAlias?.addressLineForBoxOfferCurrentLocation }

        if (alias == null) {
            alias = resources.getString(R.string.address_current_location_alias)
        }
        return alias as String
    }

    /**
     * Each track method always logs to EventTracker, and also to AnalyticsEvents when origin
     * matches the compared value ignoring case.
     */
    private fun trackAddressSelection(addressSelection: String) {
        EventTracker.logEvent("boxAddressSelection", Pair("selectionType", addressSelection))
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logCustomEvent("boxAddressSelection", "selectionType", addressSelection)
        }
    }

    /**
     * A null origin is logged as "homepage", the same default loadInitialData uses when extras
     * lack the key.
     */
    private fun trackBoxMainOfferEntered() {
        val entryOrigin = origin ?: "homepage"
        EventTracker.logEvent("boxMainOfferEntered", Pair("origin", entryOrigin))
        if (entryOrigin.equals("facebook",true)) {
            AnalyticsEvents.logEvent("boxMainOfferEntered")
        }
    }

    private fun trackCuisineClicked() {
        EventTracker.logEvent("boxCuisineClicked")
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logEvent("boxCuisineClicked")
        }
    }

    private fun trackDismissAddressSelection() {
        EventTracker.logEvent("boxDismissAddressSelection")
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logEvent("boxDismissAddressSelection")
        }
    }

    private fun trackFiltersApplied() {
        EventTracker.logEvent("boxFiltersApplied")
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logEvent("boxFiltersApplied")
        }
    }

    private fun trackHistoryEntered() {
        EventTracker.logEvent("boxHistoryEntered")
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logEvent("boxHistoryEntered")
        }
    }

    private fun trackSearchApplied() {
        EventTracker.logEvent("boxSearchApplied")
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logEvent("boxSearchApplied")
        }
    }

    private fun trackShopClicked(shopTitle: String?) {
        EventTracker.logEvent("boxShopClicked", Pair("shopTitle", shopTitle))
        if (origin != null && origin?.lowercase().equals("facebook", true)) {
            AnalyticsEvents.logCustomEvent("boxShopClicked", "shopTitle", shopTitle)
        }
    }
}
