/*
 * Lets a user redeem a voucher code for the store package named by the "packageId" extra,
 * finishing at once if that id is missing or unknown. onCreate binds the package text, balance and
 * reward carousel, then asks DowntimeLib about the card-payment flow. Only onContinue runs
 * initViews, so before that the renew button stays disabled with no click handler. Typing formats
 * the code, enables the button and scrolls the carousel; a click strips spaces, checks the token
 * and calls redeemVoucher, whose callback shows success or an error dialog. rechargeSucceeded
 * links onRechargeSuccess to the text watcher.
 */
package gr.dorvovik.whatsup.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.RewardBannerAdapter
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel
import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum
import gr.dorvovik.whatsup.evdaRen.ui.RewardInfoFragment
import gr.dorvovik.whatsup.services.domainmodels.GetVoucherRechargeResponse
import gr.dorvovik.whatsup.utils.CustomLinearLayoutManager
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener
import events.RechargeSuccessEvent
import java.lang.ref.WeakReference
import app.util3.AnalyticsTracker
import app.util3.AppUtils
import app.util3.CardNumberFormatWatcher
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import org.greenrobot.eventbus.EventBus
import app.binding.RenewCardBinding
import app.bundles.StorePackageRepository
import listeners.BackPanelListener
import listeners.InfoFragmentListener
import listeners.ProfileNavigationListener

class RenewCardActivity : SessionActivity(),
    BackPanelListener,
    ProfileNavigationListener,
    InfoFragmentListener {

    companion object {
        /**
         * GONE, so a hidden carousel or success layout takes no layout space.
         */
        private const val HIDDEN_VISIBILITY = View.GONE
    }

    private var binding: RenewCardBinding? = null
    private var storePackage: StorePackageModel? = null

    private var rewardAdapter: RewardBannerAdapter? = null
    /**
     * Voucher-category banners plus one empty trailing banner; it stays null when no banners are
     * configured or the filter returns null.
     */
    private var rewardBanners: ArrayList<RewardBannerModel>? = null
    /**
     * Kept as a field so scrollToBanner can lock and unlock scrolling around programmatic scrolls.
     */
    private var layoutManager : CustomLinearLayoutManager? = null

    private var infoFragment: RewardInfoFragment? = null
    /**
     * Set just before onRechargeSuccess clears the field; the onTextChanged fired by that clear
     * consumes it instead of hiding successLayout.
     */
    private var rechargeSucceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RenewCardBinding.inflate(layoutInflater).also { setContentView(it.root) }

        val packageId = intent.getStringExtra("packageId")
        storePackage = packageId?.let { StorePackageRepository.findById(it) }

        if (storePackage == null) {
            finish()
            return
        }

        bindPackageDetails()

        // onCloseView finishes the screen; onContinue is the only path that attaches the input and
        // button listeners.
        DowntimeLib().checkAvailability(WeakReference(this),
            DownTimeFlowEnum.CARDPAYMENT.flow,
            object : DowntimeModalListener {
                override fun onCloseView() {
                    finish()
                }

                override fun onContinue() {
                    initViews()
                }
            })

    }

    private fun bindPackageDetails() {
        binding?.renewButton?.setText(resources.getString(R.string.renew_button))
        // Stays disabled until the text watcher sees a 19-character code.
        binding?.renewButton?.isEnabled = false

        binding?.renewCardTitle?.text = storePackage?.title
        binding?.renewCardSubtitle?.text = storePackage?.longDescription
        // Falls back to the bundled string when the reward configuration has no voucher
        // description.
        binding?.shortDescriptionTextview?.text = AppSettings.getInstance().rewardConfiguration?.voucherRewardDescription ?: resources.getString(R.string.voucher_extra_text)

        // The balance row is made visible only when a balance exists; otherwise its layout
        // visibility is left unchanged.
        AppSettings.getInstance().userInfo?.balance?.let { balance ->
            binding?.moneyLeft?.visibility = View.VISIBLE
            binding?.moneyLeft?.text = getString(R.string.renew_card_activity_balance, balance)
        }

        setupRewardBanners()
    }

    private fun initViews() {
        attachTextWatchers()
        setupCloseButton()
        setupRenewListeners()

        // The keyboard is forced open only if the field actually took focus.
        if (binding?.cardEntry?.requestFocus() == true) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }


    private fun setupRewardBanners() {
        val rewards = AppSettings.getInstance()?.rewardConfiguration?.rewardBanners
        val hasRewards = !rewards.isNullOrEmpty()

        if (hasRewards) {
            // If the filter returns null, rewardBanners stays null, no trailing banner is added
            // and the adapter stays null, though the layout manager is still set.
            rewardBanners = AppUtils.filterRewardsByLocation(
                AppSettings.getInstance()?.rewardConfiguration?.rewardBanners,
                PaymentsCategoriesEnum.VOUCHER.category
            )?.filterNotNullTo(ArrayList())
            // empty trailing banner
            val lastBanner = RewardBannerModel()
            // scrollForCode targets index size - 1, which is this empty banner; with 3 filtered
            // banners the size is 4 and the scroll goes to index 3.
            rewardBanners?.add(lastBanner)

            rewardBanners?.let { rewardAdapter = RewardBannerAdapter(this, it, this) }
            layoutManager = CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding?.carouselBanners?.layoutManager = layoutManager
            binding?.carouselBanners?.adapter = rewardAdapter
            // Starts unlocked so the user can swipe the carousel by hand.
            layoutManager?.setScrollLocked(false)
        } else {
            binding?.carouselBanners?.visibility = HIDDEN_VISIBILITY
        }
    }


    private fun setupRenewListeners() {
        binding?.renewButton?.setOnClickListener {
            setProgressVisible2(true)
            // Spaces inserted by the formatter are removed, so "1234 5678" is sent as "12345678".
            binding?.cardEntry?.text?.toString()?.replace(" ", "")?.let {
                submitVoucher(it)
            }
        }
        binding?.renewButton?.setOnTouchListener { v, event -> ExperienceUtils.animateButtonTouch(v,event) }
    }

    private fun showInfoFragment() {
        val category = PaymentsCategoriesEnum.VOUCHER.category
        // A fresh fragment is created on each call and replaces whatever sits in the container
        // under the same tag.
        infoFragment = RewardInfoFragment.newInstance(category)

        infoFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.reward_info_fragment, fragment,
                    "INFO_FRAGMENT_TAG"
                )
                .commit()

            AnalyticsTracker.showVaultViews(
                binding?.rewardInfoContainer,
                fragment.view,
                binding?.rewardInfoTransparentFrame
            )
        }
    }

    private fun onRechargeSuccess() {
        // Must be set before setText("") below, because that clear triggers onTextChanged
        // synchronously.
        rechargeSucceeded = true
        // Notifies EventBus subscribers elsewhere in the app that a recharge went through.
        EventBus.getDefault().post(RechargeSuccessEvent())
        binding?.renewCardExtraInfo?.text = getString(R.string.recharge_success)
        binding?.successLayout?.visibility = View.VISIBLE

        setProgressVisible2(false)
        binding?.cardEntry?.setText("")
        EventTracker.logEvent("recharge_voucher")
        AppUtils.showHappyPathFeedback(WeakReference(this))
    }

    private fun showError(error: ErrorMessageAndTitleModel) {
        // Clears the progress shown when the renew button was clicked.
        setProgressVisible2(false)
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            error.title,
            error.message,
            null,
            null
        )
    }

    private fun requestLogin() {
        AppUtils.logOut(this,this,false)
    }

    private fun setupCloseButton() {
        binding?.closeButtonWrapper?.setOnClickListener { finish() }
    }

    private fun attachTextWatchers() {
        binding?.cardEntry?.addTextChangedListener(CardNumberFormatWatcher())
        binding?.cardEntry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { scrollForCode(it) }
                // The trimmed text, inner spaces included, must be exactly 19 characters long;
                // "1234 5678 9012 3456" qualifies, while "1234 5678" or an 18-character string
                // keeps the button disabled.
                binding?.renewButton?.isEnabled = s?.toString()?.trim()?.length == 19

                // keep the success message for the text reset right after a recharge
                if (rechargeSucceeded) {
                    rechargeSucceeded = false
                } else {
                    binding?.successLayout?.visibility = HIDDEN_VISIBILITY
                }
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    private fun submitVoucher(code: String) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is dismissed before the request so the result UI is not hidden behind it.
        imm.hideSoftInputFromWindow(binding?.cardEntry?.windowToken, 0)

        val token = AppSettings.getInstance().token
        // With no token, no request is made: progress is hidden and the user is logged out.
        if (token.isNullOrEmpty()) {
            hideProgress()
            requestLogin()
            return
        }

        ApiCalls.redeemVoucher(
            code,
            object : ResponseCallback<GetVoucherRechargeResponse>(this) {
                override fun onError(error: ErrorMessageAndTitleModel) {
                    showError(error)
                }

                override fun onSuccess(response: GetVoucherRechargeResponse) {
                    onRechargeSuccess()
                }
            }
        )
    }

    private fun scrollToBanner(index: Int) {
        // The lock is released 500 ms later on the main looper, whether or not a scroll actually
        // happened.
        layoutManager?.setScrollLocked(true)
        // Without an adapter the carousel has no items, so the scroll is skipped.
        if(rewardAdapter != null) {
            binding?.carouselBanners?.scrollToPosition(index)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            layoutManager?.setScrollLocked(false)
        }, 500L)
    }

    private fun scrollForCode(code: CharSequence) {
        // Codes of 4 or more characters move to the last entry, the empty trailing banner; shorter
        // codes return to index 0.
        if(code.length >= 4) {
            if (rewardBanners != null && rewardBanners!!.isNotEmpty()) {
                scrollToBanner(rewardBanners!!.size - 1)
            } else {
                scrollToBanner(0)
            }
        } else {
            scrollToBanner(0)
        }
    }

    override fun openRecharge() {
        // Hides the reward info views only when the container is showing and an info fragment has
        // been created; otherwise nothing happens.
        val isVisible = binding?.rewardInfoContainer?.visibility == View.VISIBLE
        if (binding?.rewardInfoContainer != null && isVisible && infoFragment != null) {
            AnalyticsTracker.hideVaultViews(
                binding?.rewardInfoContainer,
                binding?.rewardInfoFragment,
                binding?.rewardInfoTransparentFrame
            )
        }
    }

    override fun openUserProfile() {
        startActivity(Intent(this, UserProfileActivity::class.java))
    }

    override fun openRewardInfo() {
        showInfoFragment()
    }

    override fun onBackPressed() {
        val isVisible = binding?.rewardInfoContainer?.visibility == View.VISIBLE
        // Back first closes an open reward info panel and stays on the screen; with no visible
        // panel or no fragment it finishes the activity.
        if (!isVisible || binding?.rewardInfoContainer == null || infoFragment == null) {
            finish()
            return
        }

        AnalyticsTracker.hideVaultViews(
            binding?.rewardInfoContainer,
            binding?.rewardInfoFragment,
            binding?.rewardInfoTransparentFrame
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 only clears the progress indicator.
            1 -> setProgressVisible2(false)
            2 -> {
                // Request code 2 with RESULT_OK resubmits whatever code is currently in the field,
                // spaces removed.
                if (resultCode == Activity.RESULT_OK) {
                    binding?.cardEntry?.text?.toString()?.replace(" ", "")?.let {
                        submitVoucher(it)
                    }
                }
            }
        }
    }
}
