/*
 * Hosts a four-page tab pager and layers the schedule, banner, terms, what's-new and shuffle
 * fragments over it in their own containers. onCreate inflates the binding, builds the pager,
 * wires the tab buttons, then adds the what's-new and shuffle fragments. Every tab change goes
 * through navigateTo, which stops playback, hides the overlay and moves the pager, and the page
 * listener then records currentPosition and highlights the tab. A chosen track is passed on
 * through CallingTunesStore.instance.selectedTrack, either to the in-place schedule fragment or to
 * TrackDetailsActivity, whose result decides later navigation, top-up and banner closing. A back
 * press closes the topmost visible layer in a fixed order before the current page fragment gets
 * it.
 */
package gr.dorvovik.callingtunesv2.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import app.home.adapters.TabPagerAdapter
import app.schedule.AppInitializer
import app.util3.AppUtils
import app.util3.DialogUtils
import app.schedule.PlaybackController
import app.schedule.ProgressAnimator
import app.shuffle.settings.AccountFragment
import settings.BannerFragment
import app.shuffle.settings.TermsFragment
import app.shuffle.settings.TrackDetailFragment
import settings.WhatsNewFragment
import app.trackdetails.HomeViewModel
import app.trackdetails.LibraryViewModel
import viewbinding.CtMainBinding
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.interfaces.CtCloseTermsListener
import gr.dorvovik.callingtunesv2.data.interfaces.CtOnBackPressedListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtBannerModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtMainFragments
import gr.dorvovik.callingtunesv2.ui.TrackDetailsActivity
import java.lang.ref.WeakReference

class CtMainActivity : AppCompatActivity(), CtCloseTermsListener {

    /**
     * Both view models come from this activity's viewModelStore, so fragments using the same store
     * and class share them.
     */
    private val mainViewModel: LibraryViewModel by ViewModelLazy(LibraryViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    private val secondaryViewModel: HomeViewModel by ViewModelLazy(HomeViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    private var binding: CtMainBinding? = null
    private var pagerAdapter: TabPagerAdapter? = null
    private var pager: ViewPager? = null
    private lateinit var whatsNewFragment: WhatsNewFragment
    private var shuffleFragment: AccountFragment? = null
    private var termsFragment: TermsFragment? = null
    private var bannerFragment: BannerFragment? = null

    /**
     * Blocks a second details launch while one is starting; set in handleTrack, cleared by
     * onResume or setDetailsPending.
     */
    private var detailsPending = false
    /**
     * Set only by dismissPromo and read by updateIndicatorVisibility, so once dismissed the
     * indicator stays hidden.
     */
    private var promoDismissed = false
    /**
     * Set by requestTopUp and consumed by the next onResume, which refreshes HomeViewModel once.
     */
    private var needsRefresh = false
    /**
     * Mirrors the pager page and is written only by onPageSelected; navigateTo, back handling and
     * the indicator all read it.
     */
    private var currentPosition = 0

    fun isDetailsPending(): Boolean {
        return detailsPending
    }

    fun openCollectionTab() {
        // Same store, factory and class as mainViewModel, so this resolves to the same
        // LibraryViewModel instance.
        val viewModel: LibraryViewModel by ViewModelLazy(LibraryViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
        navigateTo(CtMainFragments.MY_CALLING_TUNES)
        viewModel.trackCount.setValue(2)
    }

    private fun openWishListTab() {
        val viewModel: LibraryViewModel by ViewModelLazy(LibraryViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
        navigateTo(CtMainFragments.MY_CALLING_TUNES)
        viewModel.trackCount.setValue(2)
        // Same as openCollectionTab, plus libraryEmpty is set to true.
        viewModel.libraryEmpty.setValue(true)
    }

    fun handleTrack(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isGift: Boolean = false) {
        // Gifts always go to details; otherwise an active or already scheduled track opens the
        // schedule. Example: isGift false, isActiveCallingTune false, track scheduled gives
        // showSchedule.
        if (!isGift && (isActiveCallingTune || AppUtils.isTrackScheduled(track?.id))) {
            showSchedule(track)
        } else if (!detailsPending) {
            detailsPending = true
            openTrackDetails(track)
        }
    }

    fun dismissPromo(setTab: Boolean = false) {
        // Acts only while the indicator is visible, so repeated calls change nothing and never set
        // trackCount twice.
        if (binding?.indicator?.visibility == View.VISIBLE) {
            binding?.indicator?.visibility = View.GONE
            promoDismissed = true
            if (setTab) mainViewModel.trackCount.setValue(2)
        }
    }

    fun applyShuffleUpgrade(upgradeByShuffleOrBanner: Boolean = false) {
        // Does nothing to the account when the shuffle fragment has not been created by onCreate
        // yet.
        shuffleFragment?.reloadAccount(upgradeByShuffleOrBanner)
        ProgressAnimator.animateIn(binding?.shuffleProgress)
    }

    fun showBanner(bannerModel: CtBannerModel) {
        // replace swaps out any banner already in the container; the model travels under the
        // "bannerParcel" key.
        bannerFragment = BannerFragment().also { fragment ->
            fragment.arguments = Bundle().also {
                it.putParcelable("bannerParcel", bannerModel)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.bannerInfoContainer, fragment, "CT_BANNER_INFO")
                .commit()
        }
        binding?.bannerContainer?.visibility = View.VISIBLE
    }

    private fun showWhatsNew() {
        // whatsNewFragment is assigned only here, so hideWhatsNew must run only after this branch
        // has created it.
        if (!AppInitializer.isWhatsNewSeen(this)) {
            whatsNewFragment = WhatsNewFragment()
            supportFragmentManager.beginTransaction().replace(R.id.whatsNewContainer, whatsNewFragment).commit()
            binding?.whatsNewContainer?.visibility = View.VISIBLE
        }
    }

    private fun hideOverlay() {
        binding?.overlay?.visibility = View.GONE
    }

    fun hideBanner() {
        binding?.bannerContainer?.visibility = View.GONE
        bannerFragment?.let { supportFragmentManager.beginTransaction().remove(it) }
    }

    fun hideWhatsNew() {
        binding?.whatsNewContainer?.visibility = View.GONE
        supportFragmentManager.beginTransaction().remove(whatsNewFragment)
    }

    fun showTerms() {
        // The terms progress view animated in here is what onBackPressed animates out while it is
        // visible.
        termsFragment = TermsFragment().also { fragment ->
            supportFragmentManager.beginTransaction().replace(R.id.termsContainer, fragment, "CT_TERMS").commit()
        }
        ProgressAnimator.animateIn(binding?.termsProgress)
    }

    fun requestTopUp() {
        CallingTunesStore.instance.apiCallListener?.requestTopUp()
        // Makes the next onResume refresh personal data after the top-up flow returns.
        needsRefresh = true
    }

    fun setDetailsPending(pending: Boolean) {
        detailsPending = pending
    }

    private fun handleFragmentBackPress() {
        // Tag under which the pager adapter registers the fragment of the current page
        val fragment = supportFragmentManager.findFragmentByTag(
            "android:switcher:" + pager?.id + ":" + pagerAdapter?.getItemId(currentPosition)
        )
        // Every page fragment must implement CtOnBackPressedListener; the activity's default back
        // runs only when the page returns true, and super skips this class's override.
        if ((fragment as CtOnBackPressedListener).onBackPressed()) {
            super.onBackPressed()
        }
    }

    private fun updateTabSelection(selectedFragment: CtMainFragments) {
        // Each label and icon pair is selected only for the matching page, and all others are
        // cleared.
        binding?.homeLabel?.isSelected = (selectedFragment == CtMainFragments.HOME)
        binding?.homeIcon?.isSelected = (selectedFragment == CtMainFragments.HOME)
        binding?.searchLabel?.isSelected = (selectedFragment == CtMainFragments.SEARCH)
        binding?.searchIcon?.isSelected = (selectedFragment == CtMainFragments.SEARCH)
        binding?.chartsLabel?.isSelected = (selectedFragment == CtMainFragments.CHARTS)
        binding?.chartsIcon?.isSelected = (selectedFragment == CtMainFragments.CHARTS)
        binding?.myTunesLabel?.isSelected = (selectedFragment == CtMainFragments.MY_CALLING_TUNES)
        binding?.myTunesIcon?.isSelected = (selectedFragment == CtMainFragments.MY_CALLING_TUNES)
    }

    private fun shouldCloseBanner(goToCollection: Boolean?, goToTopUp: Boolean?, goToWishList: Boolean?): Boolean {
        // A null flag counts as false.
        return goToCollection == true || goToTopUp == true || goToWishList == true
    }

    fun navigateTo(page: CtMainFragments) {
        // Selecting the page already shown does nothing, so playback and the overlay are left as
        // they are. Example: on HOME, navigateTo(HOME) is a no-op.
        if (currentPosition != page.position) {
            stopPlayback()
            hideOverlay()
            pager?.setCurrentItem(page.position, false)
            if (page.position == CtMainFragments.MY_CALLING_TUNES.position) {
                // dismissPromo(true) sets trackCount only if the indicator was still visible.
                dismissPromo(true)
            }
        }
    }

    private fun showSchedule(track: CtApiTrackModel?) {
        // The track is stored before the fragment is added, since the fragment takes it from the
        // shared store.
        CallingTunesStore.instance.selectedTrack = track
        val trackDetailFragment = TrackDetailFragment()
        supportFragmentManager.beginTransaction().replace(R.id.scheduleContainer, trackDetailFragment, "SCHEDULE_CT").commit()
        stopPlayback()
        binding?.overlay?.visibility = View.VISIBLE
    }

    private fun showShuffleTunes() {
        // Created once in onCreate and kept so applyShuffleUpgrade can reach it.
        shuffleFragment = AccountFragment()
        supportFragmentManager.beginTransaction().replace(R.id.shuffleTunesContainer, shuffleFragment!!, "SHUFFLE_TUNES").commit()
    }

    private fun setupClickListeners() {
        binding?.overlay?.visibility = View.GONE
        binding?.homeTab?.setOnClickListener { navigateTo(CtMainFragments.HOME) }
        binding?.searchTab?.setOnClickListener { navigateTo(CtMainFragments.SEARCH) }
        binding?.chartsTab?.setOnClickListener { navigateTo(CtMainFragments.CHARTS) }
        binding?.myTunesTab?.setOnClickListener { navigateTo(CtMainFragments.MY_CALLING_TUNES) }
    }

    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        pager = binding?.viewPager
        // Keeping every page offscreen keeps each page fragment alive, so handleFragmentBackPress
        // can find the current one by tag.
        pager?.offscreenPageLimit = pagerAdapter?.count!!
        pager?.adapter = pagerAdapter
        // Item 1 is set before the listener exists, so the later switch to HOME fires
        // onPageSelected only if HOME's position is not 1; otherwise currentPosition stays 0.
        pager?.currentItem = 1

        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPosition = position
                when (position) {
                    CtMainFragments.HOME.position -> updateTabSelection(CtMainFragments.HOME)
                    CtMainFragments.SEARCH.position -> updateTabSelection(CtMainFragments.SEARCH)
                    CtMainFragments.CHARTS.position -> updateTabSelection(CtMainFragments.CHARTS)
                    CtMainFragments.MY_CALLING_TUNES.position -> updateTabSelection(CtMainFragments.MY_CALLING_TUNES)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        pager?.currentItem = CtMainFragments.HOME.position
    }

    fun showError(errorMessage: String?) {
        // A null message means no connection: that title plus the generic message; otherwise the
        // error title shows the given text.
        val errorTitle = if (errorMessage == null) getString(R.string.noConnectionTitle) else getString(R.string.errorTitle)
        val displayMessage = errorMessage ?: getString(R.string.genericErrorMessage)
        DialogUtils.showDialog(WeakReference<AppCompatActivity?>(this), errorTitle, displayMessage, getString(R.string.okButtonText))
    }

    fun openTrackDetails(track: CtApiTrackModel?) {
        // Null tracks are ignored; request code 1 is what onActivityResult matches.
        if (track != null) {
            CallingTunesStore.instance.selectedTrack = track
            val intent = Intent(this, TrackDetailsActivity::class.java)
            startActivityForResult(intent, 1)
        }
    }

    fun stopPlayback() {
        // Nothing happens when getInstance returns null.
        PlaybackController.getInstance()?.stopAll(true)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Missing extras default to false and null data gives null flags, so both read as not
        // requested.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val goSchedule: Boolean? = data?.getBooleanExtra("GO_TO_SCHEDULE", false)
            val goCollection: Boolean? = data?.getBooleanExtra("GO_TO_COLLECTION", false)
            val goTopUp: Boolean? = data?.getBooleanExtra("GO_TO_TOP_UP", false)
            val goWishList: Boolean? = data?.getBooleanExtra("GO_TO_WISH_LIST", false)

            if (goSchedule == true) {
                // With the banner open, the schedule is shown inside the banner instead of the
                // overlay.
                if (binding?.bannerContainer?.visibility == View.VISIBLE) bannerFragment?.showTrack(CallingTunesStore.instance.selectedTrack)
                else showSchedule(CallingTunesStore.instance.selectedTrack)
            }
            // Only collection, top-up or wish-list results close a visible banner; a schedule
            // result alone keeps it.
            if (binding?.bannerContainer?.visibility == View.VISIBLE && shouldCloseBanner(goCollection, goTopUp, goWishList)) {
                binding?.bannerContainer?.visibility = View.GONE
                bannerFragment?.let { supportFragmentManager.beginTransaction().remove(it) }
            }

            // Flags are handled in this order, so collection and wish list can both run and each
            // sets trackCount again.
            if (goCollection == true) openCollectionTab()
            if (goTopUp == true) requestTopUp()
            if (goWishList == true) openWishListTab()
        }
    }

    override fun onBackPressed() {
        // Keyboard, banner include and playback are reset first; then exactly one layer closes per
        // press: overlay, terms progress, shuffle progress, banner, else the page fragment.
        AppUtils.hideKeyboard(this)
        setOverlayVisible(false)
        stopPlayback()

        if (binding?.overlay?.visibility == View.VISIBLE) binding?.overlay?.visibility = View.GONE
        else if (binding?.termsProgress?.visibility == View.VISIBLE) ProgressAnimator.animateOut(binding?.termsProgress)
        else if (binding?.shuffleProgress?.visibility == View.VISIBLE) ProgressAnimator.animateOut(binding?.shuffleProgress)
        else if (binding?.bannerContainer?.visibility == View.VISIBLE) bannerFragment?.close()
        else handleFragmentBackPress()
    }

    override fun onCloseClicked() {
        // Closing terms goes through the same layered back handling.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CtMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The binding must be inflated first, because setupViewPager reads its viewPager.
        setupViewPager()
        setupClickListeners()
        showWhatsNew()
        showShuffleTunes()
    }

    override fun onDestroy() {
        // After this, every binding access in the class becomes a no-op through the safe calls.
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Returning from TrackDetailsActivity re-enables opening details.
        detailsPending = false
        if (needsRefresh) {
            needsRefresh = false
            secondaryViewModel.refreshPersonal()
        }
    }

    fun setOverlayVisible(isVisible: Boolean) {
        binding?.banner?.getRoot()?.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    fun updateIndicatorVisibility() {
        // Example: not dismissed and on HOME gives VISIBLE; on MY_CALLING_TUNES or after dismissal
        // gives GONE.
        binding?.indicator?.visibility = if (promoDismissed or (currentPosition == CtMainFragments.MY_CALLING_TUNES.position)) View.GONE else View.VISIBLE
    }

    companion object
}
