/*
 * Drives the home screen: a list of home groups, category and subcategory chips, a two-column
 * track grid, and the promo, gift and migration banners. Data comes from the activity-scoped
 * HomeViewModel through LiveData observers registered in onCreateView, and each set* method
 * forwards to a show* or update* method that fills the views. Six loaded flags gate
 * buildHomeGroups until every source has reported. filterState decides which containers are
 * visible. EventBus events received between onStart and onStop turn into view-model refreshes.
 */
package app.home.ui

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
import app.schedule.AppConfig
import app.schedule.AppInitializer
import app.util3.AppUtils
import app.schedule.ImageLoader
import app.schedule.ProgressAnimator
import app.schedule.SubscriptionStatus
import app.trackdetails.HomeViewModel
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.events.ConfigurationUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.CtCloseMigrationBannerEvent
import gr.dorvovik.callingtunesv2.data.events.CtNotificationEvent
import gr.dorvovik.callingtunesv2.data.events.LibraryUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.UserInfoUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.WishListUpdatedEvent
import gr.dorvovik.callingtunesv2.data.interfaces.CtCategoryListener
import gr.dorvovik.callingtunesv2.data.interfaces.CtOnBackPressedListener
import gr.dorvovik.callingtunesv2.data.interfaces.CtProgressListener
import gr.dorvovik.callingtunesv2.data.interfaces.HomeExpandListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.interfaces.UnlimitedPromoBannerListener
import gr.dorvovik.callingtunesv2.data.models.HomeRecyclerGroupModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtBannerModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtUserInfoModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtFilterStates
import gr.dorvovik.callingtunesv2.data.models.enums.CtHomeAdapterTypes
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import app.viewbinding.FragmentHomeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the adapter and activity callback interfaces, so the adapters built here and the host
 * activity call straight back into this fragment.
 */
class HomeFragment : Fragment(), 
    CtCategoryListener, CtOnBackPressedListener, TrackClickListener,
    HomeExpandListener,
    UnlimitedPromoBannerListener {

    /**
     * Assigned in onCreateView, and every later access goes through safe calls.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * The only track-grid adapter, shared by showCategoryTracks and showPromoTracks, so whichever
     * runs last decides what the grid shows.
     */
    private var trackAdapter: SearchTrackAdapter? = null
    /**
     * Created on the first showHomeGroups call and cleared in onDestroyView, so a recreated view
     * gets a fresh adapter bound to its own recycler.
     */
    private var homeGroupAdapter: HomeRecyclerAdapter? = null
    private var promoGroupAdapter: HomeRecyclerAdapter? = null
    private var subCategoryAdapter: CategoryAdapter? = null

    /**
     * Set by the matching observers and read together in isAllLoaded; the swipe-refresh listener
     * resets all of them except userInfoLoaded.
     */
    private var freeTracksLoaded = false
    private var groupsLoaded = false
    private var promoLoaded = false
    private var userInfoLoaded = false
    private var bannerLoaded = false
    private var configLoaded = false

    /**
     * Held from onAttach until onDetach, so callbacks that arrive outside that window skip their
     * activity calls.
     */
    private var activity: CtMainActivity? = null
    /**
     * Scoped to the activity, so its LiveData values outlive this fragment's view and are
     * delivered again to the observers of a recreated view.
     */
    private val viewModel: HomeViewModel by activityViewModels()


    /**
     * The first call creates and attaches the adapter; later calls only swap in the groups. If
     * activity is null the adapter stays null, and the next call takes the creation branch again.
     */
    private fun showHomeGroups(groups: ArrayList<HomeRecyclerGroupModel>) {
        if (homeGroupAdapter == null) {
            homeGroupAdapter = activity?.let { HomeRecyclerAdapter(it, groups, this, this, this) }
            val layoutManager = LinearLayoutManager(context)
            binding?.homeRecycler?.layoutManager = layoutManager
            binding?.homeRecycler?.adapter = homeGroupAdapter
        } else {
            homeGroupAdapter!!.setGroups(groups)
        }
    }

    /**
     * Clears any pending notification flag first, then shows the migration banner only for a
     * subscribed user who has not dismissed it.
     */
    private fun updateMigrationBanner(userInfo: CtUserInfoModel?) {
        activity?.let {
            if (AppInitializer.isNotificationPending(it)) {
                AppInitializer.setNotificationPending(it, false)
                EventBus.getDefault().postSticky(CtNotificationEvent())
            }
        }
        // The let yields null when activity is null, and null != false is true, so a missing
        // activity hides the banner just as a true "dismissed" flag does; only an explicit false
        // lets the code go on.
        if (!SubscriptionStatus.isSubscribed() || activity?.let {
                AppInitializer.isMigrationDismissed(it)
            } != false) {
            binding?.migrationBanner?.root?.visibility = View.GONE
            return
        }

        activity?.updateIndicatorVisibility()
        binding?.migrationBanner?.root?.visibility = View.VISIBLE

        // Both dates come from subscriptionValidUntil and are null when userInfo or that field is
        // null.
        val startDate = userInfo?.subscriptionValidUntil?.let { SubscriptionStatus.formatStartDate(it) }
        val endDate = userInfo?.subscriptionValidUntil?.let { SubscriptionStatus.formatEndDate(it) }

        when {
            SubscriptionStatus.isMonthlyPlan() ->
                binding?.migrationBanner?.messageText?.text = getString(R.string.migrationMonthlyText, endDate, AppConfig.monthlyPrice())
            SubscriptionStatus.isWeeklyPlan() ->
                binding?.migrationBanner?.messageText?.text = getString(R.string.migrationWeeklyText, endDate, AppConfig.weeklyPrice())
            SubscriptionStatus.isDailyPlan() ->
                binding?.migrationBanner?.messageText?.text = getString(R.string.migrationDailyText, AppConfig.dailyPrice(), startDate)
        }

        // Persists the dismissal before posting the event, so when handleCloseMigrationEvent
        // re-runs updateUserInfo, the check above already sees the banner as dismissed.
        binding?.migrationBanner?.closeButton?.setOnClickListener {
            activity?.let { AppInitializer.setMigrationDismissed(it, true) }
            EventBus.getDefault().post(CtCloseMigrationBannerEvent())
        }
    }

    private fun observeViewModel() {
        // The progress layout shows while any load is outstanding. The banner check runs once the
        // count reaches zero with the configuration in; the configuration observer covers the
        // other order, so whichever of the two arrives last triggers checkBanner.
        viewModel.loadingCount.observe(viewLifecycleOwner) { count ->
            setProgressVisible(count > 0)
            if (count == 0 && configLoaded) {
                viewModel.checkBanner()
            }
        }
        viewModel.categories.observe(viewLifecycleOwner) { categories -> setCategories(categories) }
        viewModel.filterState.observe(viewLifecycleOwner) { state -> setFilterState(state) }
        viewModel.selectedCategory.observe(viewLifecycleOwner) { category ->
            activity?.stopPlayback()
            setSubCategories(category)
        }
        viewModel.subCategory.observe(viewLifecycleOwner) { activity?.stopPlayback() }
        viewModel.errorMessage.observe(viewLifecycleOwner) { msg -> activity?.showError(msg) }
        viewModel.homeGroups.observe(viewLifecycleOwner) { groups -> setHomeGroups(groups) }
        viewModel.subCategoryTracks.observe(viewLifecycleOwner) { tracks -> setCategoryTracks(tracks) }
        viewModel.bannerEvent.observe(viewLifecycleOwner) { event -> setBanner(event) }
        // Home groups are rebuilt whenever bannerShown becomes true, which
        // onUnlimitedPromoDannerClick sets directly.
        viewModel.bannerShown.observe(viewLifecycleOwner) { shown ->
            if (shown) viewModel.buildHomeGroups()
        }
        viewModel.expandedTracks.observe(viewLifecycleOwner) { tracks -> setPromoTracks(tracks) }
        viewModel.subCategoryGroups.observe(viewLifecycleOwner) { groups -> setPromoGroups(groups) }
        // The flag is set before onLoadStateChanged, so this emission itself can complete the
        // gate, and the banners are then updated from the payload's data.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            setUserInfoLoaded(true)
            onLoadStateChanged()
            setUserInfo(it.data)
        }
        viewModel.activeTracks.observe(viewLifecycleOwner) {
            setFreeTracksLoaded(true)
            onLoadStateChanged()
        }
        viewModel.whatsUpTracks.observe(viewLifecycleOwner) {
            setBannerLoaded(true)
            onLoadStateChanged()
        }
        viewModel.trendingTracks.observe(viewLifecycleOwner) {
            setPromoLoaded(true)
            onLoadStateChanged()
        }
        viewModel.latestTracks.observe(viewLifecycleOwner) {
            setGroupsLoaded(true)
            onLoadStateChanged()
        }
        viewModel.configuration.observe(viewLifecycleOwner) {
            setConfigLoaded(true)
            if (viewModel.loadingCount.value == 0) {
                viewModel.checkBanner()
            }
            onLoadStateChanged()
        }
    }

    /**
     * Fills and shows the promo banner, starts a countdown that hides it again, and schedules a
     * reminder for the banner's id.
     */
    private fun showBanner(bannerModel: CtBannerModel?) {
        val banner = binding?.promoBanner?.bannerImage
        ImageLoader.loadImage(banner, bannerModel?.landingPageImagePath)
        activity?.let {
            banner?.setCornerRadius(AppUtils.dpToPx(it.resources, 16f).toFloat(), 0f, AppUtils.dpToPx(it.resources, 16f).toFloat(), 0f)
        }


        binding?.promoBanner?.titleText?.text = bannerModel?.bannerTitle
        binding?.promoBanner?.descriptionText?.text = bannerModel?.bannerDescription
        binding?.promoBanner?.root?.visibility = View.VISIBLE

        // Uses the first configured banner's secondsToExpire in milliseconds, for example 10
        // becomes 10000, and falls back to 15000 when the configuration, its banner list or that
        // field is null.
        val duration = (CallingTunesStore.instance.configurationResponse?.banners?.get(0)?.secondsToExpire?.times(1000L)) ?: 15000L
        
        // The banner hides itself once the progress animation finishes, unless a button hid it
        // earlier.
        binding?.promoBanner?.progressView?.let { progressView ->
            ProgressAnimator.animate(progressView, duration, object : CtProgressListener {
                override fun onProgressFinished() {
                    binding?.promoBanner?.root?.visibility = View.GONE
                }
            })
        }
        // Hides the banner before handing the model to the activity; with a null model only the
        // hiding happens.
        binding?.promoBanner?.actionButton?.setOnClickListener {
            binding?.promoBanner?.root?.visibility = View.GONE
            bannerModel?.let { activity?.showBanner(it) }
        }
        binding?.promoBanner?.closeButton?.setOnClickListener {
            binding?.promoBanner?.root?.visibility = View.GONE
        }

        val id = bannerModel?.id
        activity?.let {
            // With a null id the elvis return leaves showBanner, so no reminder is scheduled.
            AppInitializer.scheduleBannerReminder(it, id?.toInt() ?: return)
        }
    }

    /**
     * Maps each filter state to the visibility of every container. In HORIZONTAL_STATE, for
     * example, the subcategory chips and subCategoryGroupsRecycler show and homeRecycler hides.
     * EXPANDED_MAIN_CATEGORY swaps the plain back button for the expanded one.
     */
    private fun applyFilterState(state: CtFilterStates) {
        binding?.categoriesRecycler?.visibility = if (AppUtils.isSubCategoryState(state)) View.VISIBLE else View.GONE
        binding?.subCategoriesRecycler?.visibility = if (state == CtFilterStates.HORIZONTAL_STATE
            || state == CtFilterStates.VERTICAL_WITH_SUBCATEGORIES_STATE) View.VISIBLE else View.GONE
        binding?.homeRecycler?.visibility = if (state == CtFilterStates.HOME_RECYCLER_STATE) View.VISIBLE else View.GONE
        binding?.subCategoryGroupsRecycler?.visibility = if (state == CtFilterStates.HORIZONTAL_STATE) View.VISIBLE else View.GONE
        binding?.tracksLayout?.visibility = if (AppUtils.isExpandedState(state)) View.VISIBLE else View.GONE
        binding?.expandedBackButton?.visibility = if (state == CtFilterStates.EXPANDED_MAIN_CATEGORY) View.VISIBLE else View.GONE
        binding?.backButton?.visibility = if (state == CtFilterStates.EXPANDED_MAIN_CATEGORY) View.GONE else View.VISIBLE
        // The gift banner belongs only to the home list, so it is recomputed from the cached user
        // info there and hidden in every other state.
        if (state == CtFilterStates.HOME_RECYCLER_STATE) {
            val userInfo = viewModel.userInfo.value
            updateGiftInfo(userInfo?.data)
        } else {
            binding?.giftBanner?.root?.visibility = View.GONE
        }
    }

    /**
     * Reuses trackAdapter if present. The title prefers the subcategory over the selected
     * category; if both are null it returns before touching the titles or the scroll position.
     */
    private fun showCategoryTracks(tracks: ArrayList<CtApiTrackModel>) {
        if (trackAdapter == null) {
            trackAdapter = activity?.let { SearchTrackAdapter(tracks, this) }
            val layoutManager = GridLayoutManager(context, 2)
            binding?.tracksRecycler?.layoutManager = layoutManager
            binding?.tracksRecycler?.adapter = trackAdapter
        } else {
            trackAdapter!!.updateTracks(tracks)
        }
        val category = viewModel.subCategory.value ?: viewModel.selectedCategory.value ?: return
        binding?.categoryTitle?.visibility = View.VISIBLE
        binding?.expandedTitle?.visibility = View.GONE
        binding?.categoryTitle?.text = category.name
        // Scrolls to the top on every call, unlike showPromoTracks, which scrolls only when the
        // adapter already existed.
        binding?.scrollView?.scrollTo(0, 0)
    }

    /**
     * A null or empty list returns early and keeps any chips already shown; otherwise a new
     * adapter replaces the old one on each call.
     */
    private fun showCategoryList(categories: List<CtApiCategoryModel>?) {
        if (categories.isNullOrEmpty()) return
        val adapter = CategoryAdapter(categories as ArrayList<CtApiCategoryModel>, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.categoriesRecycler?.layoutManager = layoutManager
        binding?.categoriesRecycler?.adapter = adapter
    }

    /**
     * Replaces subCategoryAdapter on every call with subcategories, so onExpandSubCategory always
     * selects chips in the list currently on screen.
     */
    private fun showSubCategoryList(category: CtApiCategoryModel?) {
        val subCategories = category?.subCategories
        if (subCategories.isNullOrEmpty()) {
            binding?.subCategoriesRecycler?.visibility = View.GONE
            return
        }
        binding?.subCategoriesRecycler?.visibility = View.VISIBLE
        subCategoryAdapter = CategoryAdapter(subCategories as ArrayList<CtApiCategoryModel>, this, true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.subCategoriesRecycler?.layoutManager = layoutManager
        binding?.subCategoriesRecycler?.adapter = subCategoryAdapter
    }

    private fun showGiftDialog() {
        // Reads the gift from the store's cached user info rather than from the view model.
        activity?.handleTrack(CallingTunesStore.instance.userInfo?.gift, false, true)
    }

    /**
     * The gift banner takes precedence. updateGiftInfo must run first, because the choice below
     * reads the visibility it has just set.
     */
    private fun updateUserInfo(userInfo: CtUserInfoModel?) {
        updateGiftInfo(userInfo)
        if (binding?.giftBanner?.root?.visibility == View.GONE) {
            updateMigrationBanner(userInfo)
        } else {
            binding?.migrationBanner?.root?.visibility = View.GONE
        }
    }

    /**
     * Shares trackAdapter with showCategoryTracks, but shows expandedTitle from viewModel.title
     * instead of the category name.
     */
    private fun showPromoTracks(tracks: ArrayList<CtApiTrackModel>) {
        if (trackAdapter == null) {
            trackAdapter = activity?.let { SearchTrackAdapter(tracks, this) }
            val layoutManager = GridLayoutManager(context, 2)
            binding?.tracksRecycler?.layoutManager = layoutManager
            binding?.tracksRecycler?.adapter = trackAdapter
        } else {
            trackAdapter!!.updateTracks(tracks)
            binding?.scrollView?.scrollTo(0, 0)
        }
        binding?.categoryTitle?.visibility = View.GONE
        binding?.expandedTitle?.visibility = View.VISIBLE
        binding?.expandedTitle?.setText(viewModel.title)
    }

    /**
     * Clears a pending gift-notification flag by posting a sticky CtNotificationEvent, then shows
     * the gift banner.
     */
    private fun updateGiftInfo(userInfo: CtUserInfoModel?) {
        activity?.let {
            if (AppInitializer.isGiftNotificationPending(it)) {
                AppInitializer.setGiftNotificationPending(it, false)
                EventBus.getDefault().postSticky(CtNotificationEvent())
            }
        }
        // A null gift makes the comparison null == true, which is false, so the banner is shown;
        // only null user info or a gift reporting isEmptyObject hides it.
        if (userInfo == null || userInfo.gift?.isEmptyObject() == true) {
            binding?.giftBanner?.root?.visibility = View.GONE
            return
        }

        binding?.giftBanner?.root?.visibility = View.VISIBLE
        // Outside pending renewal, the title and message keep whatever text they already hold.
        if (SubscriptionStatus.isPendingRenewal()) {
            binding?.giftBanner?.titleText?.text = getString(R.string.giftPendingTitle)
            binding?.giftBanner?.messageText?.text = getString(R.string.giftPendingMessage)
        }
    }

    /**
     * Same lazy create-or-update pattern as showHomeGroups, but the adapter is built with one
     * listener argument fewer.
     */
    private fun showPromoGroups(groups: ArrayList<HomeRecyclerGroupModel>) {
        if (promoGroupAdapter == null) {
            promoGroupAdapter = activity?.let { HomeRecyclerAdapter(it, groups, this, this) }
            val layoutManager = LinearLayoutManager(context)
            binding?.subCategoryGroupsRecycler?.layoutManager = layoutManager
            binding?.subCategoryGroupsRecycler?.adapter = promoGroupAdapter
        } else {
            promoGroupAdapter!!.setGroups(groups)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // Runs on every view creation. Observers registered just after still receive the latest
        // value each LiveData holds once the view lifecycle is active.
        viewModel.refreshAll()
        observeViewModel()
        setupListeners()
        return root
    }

    private fun setupListeners() {
        // Stops the spinner at once and reopens the load gate for the four track sources and the
        // configuration, leaving userInfoLoaded set, before asking for a personal refresh.
        binding?.swipeRefresh?.setOnRefreshListener {
            binding?.swipeRefresh?.isRefreshing = false
            freeTracksLoaded = false
            bannerLoaded = false
            promoLoaded = false
            groupsLoaded = false
            configLoaded = false
            viewModel.refreshPersonal()
        }
        binding?.backButton?.setOnClickListener { activity?.onBackPressed() }
        binding?.expandedBackButton?.setOnClickListener { activity?.onBackPressed() }
        binding?.giftBanner?.root?.setOnClickListener { showGiftDialog() }
    }

    fun setProgressVisible(isVisible: Boolean) {
        binding?.progressLayout?.root?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun onLoadStateChanged() {
        loadIfAllReady()
    }

    // Home groups are built only once every data source has reported.
    private fun isAllLoaded(): Boolean {
        return freeTracksLoaded && groupsLoaded && promoLoaded && bannerLoaded && userInfoLoaded && configLoaded
    }

    /**
     * Once all flags are true they stay true, so each further emission from a gated source calls
     * buildHomeGroups again.
     */
    private fun loadIfAllReady() {
        if (isAllLoaded()) {
            viewModel.buildHomeGroups()
        }
    }

    private fun setCategories(categories: List<CtApiCategoryModel>?) {
        showCategoryList(categories)
    }

    private fun setSubCategories(category: CtApiCategoryModel?) {
        showSubCategoryList(category)
    }

    private fun setFreeTracksLoaded(loaded: Boolean) {
        freeTracksLoaded = loaded
    }

    private fun setConfigLoaded(loaded: Boolean) {
        configLoaded = loaded
    }

    private fun setPromoLoaded(loaded: Boolean) {
        promoLoaded = loaded
    }

    private fun setBannerLoaded(loaded: Boolean) {
        bannerLoaded = loaded
    }

    private fun setGroupsLoaded(loaded: Boolean) {
        groupsLoaded = loaded
    }

    private fun setUserInfoLoaded(loaded: Boolean) {
        userInfoLoaded = loaded
    }

    private fun setUserInfo(userInfo: CtUserInfoModel?) {
        updateUserInfo(userInfo)
    }

    private fun setPromoTracks(tracks: ArrayList<CtApiTrackModel>) {
        showPromoTracks(tracks)
    }

    private fun setPromoGroups(groups: ArrayList<HomeRecyclerGroupModel>) {
        showPromoGroups(groups)
    }

    private fun setHomeGroups(groups: ArrayList<HomeRecyclerGroupModel>) {
        showHomeGroups(groups)
    }

    private fun setBanner(event: CtBannerModel?) {
        showBanner(event)
    }

    private fun setFilterState(state: CtFilterStates) {
        applyFilterState(state)
    }

    private fun setCategoryTracks(tracks: ArrayList<CtApiTrackModel>) {
        showCategoryTracks(tracks)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not a CtMainActivity.
        activity = context as CtMainActivity
    }

    /**
     * A category without subcategories loads its tracks directly, while one with subcategories
     * builds grouped rows instead; isSubCategory matters only on the first path.
     */
    override fun onCategorySelected(item: CtApiCategoryModel?, isSubCategory: Boolean) {
        if (item == null) return
        val subCategories = item.subCategories
        if (subCategories.isNullOrEmpty()) {
            viewModel.loadCategoryTracks(item, isSubCategory)
        } else {
            viewModel.buildSubCategoryGroups(item)
        }
    }

    /**
     * Dropping a subcategory returns to the horizontal grouped view, while dropping a main
     * category clears both selections and returns to the home list; item is not used.
     */
    override fun onCategoryDeselected(item: CtApiCategoryModel?, isSubCategory: Boolean) {
        if (isSubCategory) {
            viewModel.subCategory.setValue(null)
            viewModel.filterState.setValue(CtFilterStates.HORIZONTAL_STATE)
        } else {
            viewModel.selectedCategory.setValue(null)
            viewModel.subCategory.setValue(null)
            viewModel.filterState.setValue(CtFilterStates.HOME_RECYCLER_STATE)
        }
    }

    /**
     * Returns false after collapsing an expanded list back to the home list, and true in every
     * other state, leaving the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.filterState.value === CtFilterStates.EXPANDED_MAIN_CATEGORY) {
            viewModel.filterState.setValue(CtFilterStates.HOME_RECYCLER_STATE)
            return false
        }
        return true
    }

    override fun onExpandMainCategory(listType: CtHomeAdapterTypes) {
        viewModel.loadListByType(listType)
    }

    override fun onManageActiveTunesClick() {
        activity?.openCollectionTab()
    }

    /**
     * Finds the selected category by id in the loaded list, then the first subcategory whose name
     * equals listTitle, and selects that chip; a missing match or adapter does nothing.
     */
    override fun onExpandSubCategory(listTitle: String?) {
        val selectedCategory = viewModel.categories.value?.firstOrNull {
            viewModel.selectedCategory.value?.id == it.id
        }
        val allSubCategories = selectedCategory?.subCategories
        val categoryToSelect = allSubCategories?.firstOrNull { it.name == listTitle }
        categoryToSelect?.let { subCategoryAdapter?.selectCategory(it) }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the fragment leaves the foreground.
        activity?.stopPlayback()
    }

    /**
     * subCategoryAdapter is not cleared here, because showSubCategoryList replaces it whenever
     * chips are shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        trackAdapter = null
        homeGroupAdapter = null
        promoGroupAdapter = null
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    /**
     * isEmptyCell is ignored; every selection goes to the activity.
     */
    override fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isEmptyCell: Boolean) {
        activity?.handleTrack(track, isActiveCallingTune)
    }

    override fun onUnlimitedPromoBannerClick() {
        // Setting bannerShown triggers the observer in observeViewModel, which rebuilds the home
        // groups.
        viewModel.bannerShown.value = true
        activity?.applyShuffleUpgrade(true)
    }

    
    override fun onStart() {
        super.onStart()
        // Registering delivers the latest posted instance of each sticky event type, so every
        // onStart replays those events.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Events posted while stopped are not delivered, apart from the sticky ones replayed at
        // the next onStart.
        EventBus.getDefault().unregister(this)
    }

    /**
     * This handler and the other sticky ones run on the main thread, and nothing here removes the
     * sticky event, so every start repeats refreshViewState.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoUpdatedEvent) {
        println(event.hashCode())
        viewModel.refreshViewState()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LibraryUpdatedEvent) {
        println(event.hashCode())
        viewModel.updateLibrary()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: WishListUpdatedEvent) {
        println(event.hashCode())
        viewModel.updateSelectedTracks()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfigurationUpdatedEvent) {
        println(event.hashCode())
        viewModel.updateConfiguration()
        viewModel.updatePromoBanner()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CtNotificationEvent) {
        println(event.hashCode())
        viewModel.refreshPersonal()
    }

    /**
     * Not sticky and runs on the posting thread; the banner's close button posts it from its click
     * handler.
     */
    @Subscribe
    fun handleCloseMigrationEvent(event: CtCloseMigrationBannerEvent?) {
        println(event.hashCode())
        binding?.migrationBanner?.root?.visibility = View.GONE
        // Re-evaluates the banners from the store's user info; because the dismissal was already
        // stored, the migration banner stays hidden.
        updateUserInfo(CallingTunesStore.instance.userInfo)
        activity?.updateIndicatorVisibility()
    }
}
