/*
 * Hosts the DIY package screen. onCreate builds a DiyMainViewModel and hands it, with the
 * diyMainScreen content, to setContentWithViewModel. The screen reports user actions back as
 * DiyMainFlow events through updateFlow. updateFlow routes each event to one handler, which may
 * open another activity, log out, copy a code, store a coupon or record a completed activation.
 * Activation handling posts a home refresh, reads the launching intent's origin extra, and sends
 * that origin with the product's name and price to analytics.
 */
package gr.dorvovik.whatsup.store.diy

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import org.greenrobot.eventbus.EventBus
import app.events.RefreshHomeEvent
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.faqs.FaqActivity
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.db.models.KmmThirdPartyCouponModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainFlow
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyProductsModel
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.prefs.ContainerPrefs
import app.diy.screen.diyMainScreen
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.EventTracker
import app.util3.StringUtils

class DiyMainActivity : BaseComponentActivity<DiyMainViewModel>() {

    /**
     * Set only in onPackageActivated, from the launching intent's "packageOpenedFrom" extra. It
     * stays null until then, or if the extra is absent.
     */
    private var packageOpenedFrom: String? = null

    // ── Lifecycle ────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    // ── ViewModel Setup ──────────────────────────────────────────────────────────

    private fun initViewModel() {
        val model = DiyMainViewModel()
        // The content lambda receives the view model as its receiver
        setContentWithViewModel(ViewModelHolder(model)) {
            diyMainScreen(
                viewModel = this,
                callbacks = this@DiyMainActivity::updateFlow,
            )
        }
    }

    // ── Flow Handler ─────────────────────────────────────────────────────────────

    private fun updateFlow(event: DiyMainFlow) {
        // Each event maps to exactly one handler. GoBack just finishes the activity, and
        // PackageActivated passes along both its flag and the purchased product.
        when (event) {
            is DiyMainFlow.GoToCouponsHistory -> openCouponsHistory()
            is DiyMainFlow.GoToBalanceExtension -> openBalanceExtension()
            is DiyMainFlow.GoToFaqs -> openFaqs(event.faqs)
            is DiyMainFlow.GoBack -> finish()
            is DiyMainFlow.RedirectToLogin -> redirectToLogin()
            is DiyMainFlow.PackageActivated -> onPackageActivated(event.shouldNotRefreshHome, event.productPurchased)
            is DiyMainFlow.CopyCodeToClipboard -> copyCodeToClipboard(event.code)
            is DiyMainFlow.SaveCouponToLocalDatabase -> saveCouponLocally(event.coupon)
        }
    }

    // ── Event Handling ───────────────────────────────────────────────────────────

    private fun onPackageActivated(shouldNotRefreshHome: Boolean, product: DiyProductsModel?) {
        // The flag is inverted and written before the refresh event is posted. For example,
        // shouldNotRefreshHome = false sets isInitialized to true, and true sets it to false.
        AppSettings.getInstance().isInitialized = !shouldNotRefreshHome
        EventBus.getDefault().post(RefreshHomeEvent())

        packageOpenedFrom = intent?.extras?.getString("packageOpenedFrom")

        // A missing origin is logged as an empty string. item_name may be null when no product
        // came with the event.
        EventTracker.logEvent(
            "package_activation",
            Pair("item_name", product?.name),
            Pair("packageOpenedFrom", packageOpenedFrom ?: ""),
            Pair("bundle_type", "combo"),
            Pair("item_type", "diy")
        )

        // Price falls back to 0.0 when the product or its price is null, so the top-up event
        // always carries a number.
        EventTracker.logTopUpEvent("purchase", "combo", packageOpenedFrom ?: "", product?.name, product?.price ?: 0.0, "")

        // The extra purchase event is sent only when the origin equals "facebook". Every other
        // origin skips it.
        if (StringUtils.equalsSafe("facebook", packageOpenedFrom)) {
            AnalyticsEvents.logPurchase("DIY", product?.name, product?.price ?: 0.0)
        }

        AppUtils.showHappyPathFeedback(WeakReference(this))
    }

    // ── Navigation ───────────────────────────────────────────────────────────────

    private fun openCouponsHistory() {
        val intent = Intent(this, CouponsHistoryRedesignedActivity::class.java)
        // The category preference is stored in ContainerPrefs before launch, not put on the
        // intent; only the origin travels as an extra.
        val prefs = CouponHistoryViewModel.Prefs(CategoryIdEnum.COUPONS.categoryId)
        ContainerPrefs.saveCouponHistoryPrefs(prefs)
        intent.putExtra("origin", CouponsMetricsOriginValuesEnum.DIYACTIVATION.value)
        launchIntent(intent, null)
    }

    private fun openFaqs(faqs: ArrayList<KmmFaqModel>?) {
        // A null or empty FAQ list opens nothing, so FaqActivity is never started without entries.
        if (faqs.isNullOrEmpty()) return
        val intent = Intent(this, FaqActivity::class.java)
        // The FAQs go to ContainerPrefs as prefs rather than as intent extras, and are saved
        // before the launch.
        ContainerPrefs.saveFaqPrefs(KmmRedesignFaqViewModel.Prefs(faqs))
        launchIntent(intent, null)
    }

    private fun redirectToLogin() {
        AppUtils.logOut(this, this, false)
    }

    private fun openBalanceExtension() {
        val intent = Intent(this, RechargeActivity::class.java)
        intent.putExtra("packageOpenedFrom", "packageRedirection")
        // Unlike the coupon and FAQ launches, which pass null, this launch passes a lambda that
        // asks the view model to refresh the user balance.
        launchIntent(intent) { viewModel?.refreshUserBalance() }
    }

    private fun copyCodeToClipboard(code: String) {
        ExperienceUtils.copyToClipboard(this, code)
    }

    // ── Save Coupon ──────────────────────────────────────────────────────────────

    private fun saveCouponLocally(coupon: KmmThirdPartyCouponModel?) {
        // A null coupon is silently ignored and nothing is inserted.
        if (coupon == null) return
        val model = ThirdPartyCouponModel()
        model.couponCode = coupon.couponCode
        model.expirationDate = coupon.expirationDate
        // createDate is the device's current time in "yyyy-MM-dd HH:mm:ss" form using the default
        // locale. The code and expiration date are copied unchanged from the shared model.
        model.createDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        model.couponType = coupon.couponType
        ThirdPartyCouponModel.insertNewCoupon(model)
    }

    companion object
}
