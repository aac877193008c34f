/*
 * Hosts the carousel fragment and two overlay panels, history and info. Each panel is filled by a
 * fragment replace and is shown or hidden through AnalyticsTracker's vault-view helpers, and back
 * hides a visible panel before leaving the screen. Fragments call its public methods to reach
 * payment, card renewal, contest terms, experience details, the Box coupon page and store
 * packages. The Box coupon data is passed by a sticky EventBus post.
 */
package gr.dorvovik.whatsup.evdaRen.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.ActivityEvdaRenBinding
import app.fragments.EvdaRenFaqFragment
import app.sheets.SeeMoreBottomSheet
import app.state.AppSettings
import app.util3.AnalyticsTracker
import app.util3.DateUtils
import gr.dorvovik.whatsup.box.boxCoupon.ui.BoxCouponActivity
import gr.dorvovik.whatsup.models.BoxCouponPageInfoModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.BoxCouponModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.GiftModel
import org.greenrobot.eventbus.EventBus
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.ContestWebViewActivity
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity
import gr.dorvovik.whatsup.activities.RenewCardActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import listeners.OpenTopUpListener
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps

/**
 * The reload-it rewards screen: the rewards carousel (EvdaRenFragment), with the reward history and
 * the rewards info (FAQ) opened over it. Extra "isForHistory" opens the history at once.
 */
class EvdaRenActivity : SessionActivity(), OpenTopUpListener {

    /**
     * Set in onCreate; every view access goes through safe calls.
     */
    private var binding: ActivityEvdaRenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEvdaRenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Runs on every creation, so after recreation the restored carousel fragment is replaced
        // by a new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.reload_it_main_fragment_container, EvdaRenFragment())
            .commit()
        // false: the history opens on its default tab, not on the coupons tab.
        if (intent?.getBooleanExtra("isForHistory", false) == true) showRewardHistory(false)
    }

    /** The history over the carousel, on its coupons tab when asked. */
    fun showRewardHistory(showCouponTab: Boolean) {
        // No back stack entry is added, so back closes the panel through the visibility check in
        // onBackPressed; a second call swaps in a new history fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.reward_history_fragment, EvdaRenHistoryFragment.newInstance(showCouponTab))
            .commit()
        // The container is passed first; onBackPressed treats the history as open while that
        // container is VISIBLE.
        AnalyticsTracker.showVaultViews(binding?.rewardHistoryContainer, binding?.rewardHistoryFragment,
            binding?.rewardHistoryTransparentFrame)
    }

    /** What the rewards are and how they are won. */
    fun showRewardInfo() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.reward_info_fragment, EvdaRenFaqFragment())
            .commit()
        AnalyticsTracker.showVaultViews(binding?.rewardInfoContainer, binding?.rewardInfoFragment,
            binding?.rewardInfoTransparentFrame)
    }

    /** The voucher reward's full text from the reward configuration. */
    fun showSeeMoreDialog() {
        // The text is empty when the reward configuration or its voucher description is missing.
        val content = AppSettings.getInstance().rewardConfiguration?.voucherRewardDescription.orEmpty()
        SeeMoreBottomSheet.newInstance(getString(R.string.see_more), content).show(supportFragmentManager, "SEE_MORE_DIALOG")
    }

    override fun onBackPressed() {
        // An open panel closes first; the screen closes when none is open.
        val history = binding?.rewardHistoryContainer
        val info = binding?.rewardInfoContainer
        // History is checked before info, so when both are visible, back hides only the history.
        when {
            history?.visibility == View.VISIBLE -> AnalyticsTracker.hideVaultViews(history,
                binding?.rewardHistoryFragment, binding?.rewardHistoryTransparentFrame)
            info?.visibility == View.VISIBLE -> AnalyticsTracker.hideVaultViews(info,
                binding?.rewardInfoFragment, binding?.rewardInfoTransparentFrame)
            else -> super.onBackPressed()
        }
    }

    override fun openTopUp() {
        // Opens with no amount preselected and Payzy not chosen.
        openNativePayment(-1, false)
    }

    /** The top-up screen, with the amount at position preselected (-1 for none) or Payzy chosen. */
    fun openNativePayment(position: Int, payzyPreselected: Boolean) {
        startActivity(Intent(this, NativePaymentMainActivity::class.java)
            .putExtra("isFromEvdaRen", true)
            .putExtra("position", position)
            .putExtra("payzyPreselected", payzyPreselected))
    }

    fun openRenewCard() {
        startActivity(Intent(this, RenewCardActivity::class.java))
    }

    fun openContestTerms(contestId: String?) {
        // A null contestId is still put as the CONTEST_ID extra.
        startActivity(Intent(this, ContestWebViewActivity::class.java).putExtra("CONTEST_ID", contestId))
    }

    /**
     * The key here is contestId, unlike the CONTEST_ID key used for the terms screen.
     */
    fun openExperienceDetails(contestId: String) {
        startActivity(Intent(this, ExperienceDetailsActivity::class.java).putExtra("contestId", contestId))
    }

    /** The Box coupon page for a coupon a token gave; the page reads it from the EventBus. */
    fun showBoxCoupon(coupon: BoxCouponModel, gift: GiftModel) {
        val page = BoxCouponPageInfoModel().apply {
            title = gift.giftName
            description = gift.giftSuccessDescription
            couponCode = coupon.boxCoupon
            couponDescription = gift.giftDescription
            // Converted to Unix seconds as a string: 1700000000123 ms gives "1700000000"; when
            // parseDate returns null, the expiration stays null.
            couponExpiration = DateUtils.parseDate(coupon.boxCouponExpDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                ?.let { (it.time / 1000).toString() }
            boxDeepLink = AppSettings.getInstance().boxExclusiveConfiguration?.boxDeepLink
        }
        // Posted sticky before the activity starts, so the page is still delivered when
        // BoxCouponActivity subscribes later.
        EventBus.getDefault().postSticky(page)
        startActivity(Intent(this, BoxCouponActivity::class.java))
    }

    fun openStorePackage(packageId: String?) {
        // A null packageId returns before any redirection.
        PackageRedirectionHelper.determineRedirection(this, PackageRedirectionProps(isFromEvdaRen = true), packageId ?: return)
    }
}
