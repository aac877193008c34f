/*
 * Shows a coupon page built from a model posted as a sticky EventBus event, and turns presenter
 * states into UI actions. onCreate inflates the binding, reads the sticky model (finishing at once
 * if there is none) and only then initialises the presenter. States arrive in onViewState, which
 * either renders the page, opens the box app or its store page, copies the coupon code or closes.
 * Taps on the page do not act directly: they call presenter actions, whose answers come back as
 * states. The sticky model stays posted while the activity lives and is removed only when it is
 * really finishing.
 */
package gr.dorvovik.whatsup.box.boxCoupon.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.BoxCouponPageInfoModel
import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.ExperienceUtils
import app.util3.EventTracker
import app.util3.ImageHelper
import app.util3.StringUtils
import mvi.base.MviBaseActivity
import org.greenrobot.eventbus.EventBus
import boxcoupon.BoxCouponPresenter
import boxcoupon.BoxCouponState
import boxcoupon.BoxCouponView
import app.binding.ActivityBoxCouponBinding
import java.lang.ref.WeakReference

class BoxCouponActivity : MviBaseActivity<BoxCouponPresenter>(), BoxCouponView {

    //============================================================
    // <editor-fold desc="Constants">
    //============================================================

    companion object Companion {
    }

    //============================================================
    // </editor-fold desc="Constants">
    //============================================================

    //============================================================
    // <editor-fold desc="Members">
    //============================================================

    private var binding: ActivityBoxCouponBinding? = null
    /**
     * Set once in loadPageInfo. Every binder reads it through safe calls, so a missing field
     * leaves its view empty rather than throwing.
     */
    private var pageInfo: BoxCouponPageInfoModel? = null
    /**
     * Created when the activity object is constructed, before onCreate. The presenter only gets a
     * weak reference, so it does not keep the activity from being collected.
     */
    private var presenter = BoxCouponPresenter(WeakReference(this))

    //============================================================
    // </editor-fold desc="Members">
    //============================================================

    //============================================================
    // <editor-fold desc="Base Class Overrides">
    //============================================================

    override fun onViewState(state: BoxCouponState) {
        // Each state maps to one action. OpenBox logs the tap first and then chooses between the
        // installed app and the store.
        when (state) {
            is BoxCouponState.ShowPage -> showPage()
            is BoxCouponState.OpenBox -> {
                EventTracker.logEvent("openBoxTapped")
                onOpenBoxClicked()
            }
            is BoxCouponState.CopyCoupon -> copyCouponCode()
            is BoxCouponState.Close -> onBackPressed()
        }
    }

    //============================================================
    // </editor-fold desc="Base Class Overrides">
    //============================================================

    //============================================================
    // <editor-fold desc="Protocol Implementation">
    //============================================================

    override fun getView(): BoxCouponPresenter = presenter

    //============================================================
    // </editor-fold desc="Protocol Implementation">
    //============================================================

    //============================================================
    // <editor-fold desc="Activity Overrides">
    //============================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is in place before loadPageInfo initialises the presenter, so views exist
        // for any state that init produces.
        binding = ActivityBoxCouponBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        loadPageInfo()

        // If loadPageInfo has called finish, onCreate still reaches this line, with pageInfo null
        // and so a null title.
        setupToolbar(false,pageInfo?.title,null)
    }

    override fun onDestroy() {
        // On a configuration change isFinishing is false and the model stays posted. A recreated
        // activity can then read it again instead of finding null and finishing.
        if (isFinishing) {
            pageInfo?.let { EventBus.getDefault().removeStickyEvent(it) }
        }
        super.onDestroy()
    }

    //============================================================
    // </editor-fold desc="Activity Overrides">
    //============================================================

    //============================================================
    // <editor-fold desc="Controls Handling">
    //============================================================

    private fun showPage() {
        // Passes the model's image path, a drawable resource and the image layout to ImageHelper.
        ImageHelper.loadImageWithFallback(pageInfo?.imagePath, R.drawable.drawable_2131231468, binding?.imageLayout)

        bindPageInfo()
        bindCouponDetails()
        bindDownloadButton()
    }

    private fun bindPageInfo() {
        bindExpandableDetails(this,pageInfo?.details)

        // HTML parsing does not keep raw newlines, so each one becomes a <br> before conversion.
        // For example "a\nb" becomes "a<br>b".
        val contentText = pageInfo?.description?.replace("\n","<br>")
        binding?.longDescriptionText?.text = StringUtils.fromHtmlWithLinks(contentText)
        // LinkMovementMethod makes the links from fromHtmlWithLinks respond to taps.
        binding?.longDescriptionText?.movementMethod = LinkMovementMethod.getInstance()

        // The toolbar back button goes through the presenter's closeAction. The Close state then
        // comes back and calls onBackPressed.
        binding?.toolbarLayout?.toolbarBackButton?.setOnClickListener {
            onDetailsClicked()
        }
    }

    private fun bindCouponDetails() {
        binding?.couponLayout?.couponText?.text = pageInfo?.couponCode

        binding?.couponLayout?.couponDescriptionText?.text = pageInfo?.couponDescription

        val couponExpiration =
            pageInfo?.couponExpiration
        // The expiry is taken as seconds and scaled to milliseconds for formatDate. For example
        // 1700000000 becomes 1700000000000. A null expiry passes null as the format argument.
        binding?.couponLayout?.claimedText?.text =
            getString(R.string.reload_it_token_surprise_expiry, couponExpiration?.let {
                DateUtils.formatDate(
                    it.toLong().times(1000)
                )
            })

        binding?.couponLayout?.couponTextLayout?.setOnClickListener {
            onRedeemClicked()
        }
    }

    private fun bindDownloadButton() {
        // Uses the same installed-package check as onOpenBoxClicked, so the label matches what a
        // tap will open.
        if (AppUtils.isPackageInstalled("gr.dorvovik.box",this)){
            binding?.basicButton?.setText(getString(R.string.box_coupon_button_installed))
        } else {
            binding?.basicButton?.setText(getString(R.string.box_coupon_button_download))
        }

        binding?.basicButton?.setOnClickListener {
            onDownloadClicked()
        }
    }

    /**
     * These three forward taps to the presenter. Its reply arrives as a state in onViewState.
     */
    private fun onDetailsClicked() = getView().closeAction()
    private fun onDownloadClicked() = getView().buttonAction()
    private fun onRedeemClicked() = getView().couponAction()

    private fun copyCouponCode() = ExperienceUtils.copyToClipboard(this,pageInfo?.couponCode)
    private fun onOpenBoxClicked() {
        val boxPackage = "gr.dorvovik.box"
        if (AppUtils.isPackageInstalled(boxPackage,this@BoxCouponActivity)) {
            openBoxApp()
        } else {
            openPlayStore()
        }
    }
    private fun openBoxApp() {
        try {
            // With no deep link nothing is launched. Any exception thrown while launching is only
            // printed, and the page stays open.
            val deeplinkPath = pageInfo?.boxDeepLink ?: return
            val boxPackage = "gr.dorvovik.box"
            val manager: PackageManager? = this.getPackageManager()
            val i: Intent? = manager?.getLaunchIntentForPackage(boxPackage)
            // NEW_TASK starts the other app in its own task, and CLEAR_TOP drops activities above
            // an existing instance there.
            i?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // For example, deep link "x" with code "ABC" gives "x?couponCode=ABC&couponType=wave".
            val appUrlWithQueryParams = "$deeplinkPath?couponCode=${pageInfo?.couponCode}&couponType=wave"
            i?.data = Uri.parse(appUrlWithQueryParams)
            startActivity(i)
        } catch (e: Exception) {
            println(e.message)
        }
    }
    private fun openPlayStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // Opens the store listing for the same package that the installed check looks for.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=gr.dorvovik.box")
            startActivity(intent)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    //============================================================
    // </editor-fold desc="Controls Handling">
    //============================================================

    //============================================================
    // <editor-fold desc="Helper methods">
    //============================================================

    private fun loadPageInfo() {
        // Reads the sticky model without removing it, since onDestroy removes it later. A null
        // model finishes the activity before the presenter is initialised.
        this.pageInfo = EventBus.getDefault().getStickyEvent(BoxCouponPageInfoModel::class.java)
        when (pageInfo) {
            null -> {
                finish()
                return
            }
        }
        getView().init()
    }

    //============================================================
    // </editor-fold desc="Helper methods">
    //============================================================

}
