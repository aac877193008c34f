/*
 * Shows a Payzy info screen built from the PayzyInfoModel stored in AppSettings, and closes at
 * once if none is stored. onCreate fills the toolbar, the reward banner list, two optional HTML
 * descriptions, the image and two buttons. Every binding access is null-safe because onDestroy
 * clears the binding. The top-up button either goes back to the caller, when the activity was
 * started with openedFromPayments, or opens NativePaymentMainActivity. openRewardInfo loads a
 * RewardInfoFragment into the reward info container, and the back key closes that container before
 * it leaves the screen.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.PayzyInfoBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.configurationmodels.PayzyInfoModel
import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum
import gr.dorvovik.whatsup.evdaRen.ui.RewardInfoFragment
import gr.dorvovik.whatsup.utils.CustomLinearLayoutManager
import listeners.BackPanelListener
import listeners.InfoFragmentListener
import listeners.ProfileNavigationListener
import app.evdaren.ui.PayzyRewardAdapter
import app.state.AppSettings
import app.util3.AnalyticsTracker
import app.util3.AppUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.StringUtils

class PayzyInfoActivity : SessionActivity(), ProfileNavigationListener, BackPanelListener, InfoFragmentListener {

	
	private var binding: PayzyInfoBinding? = null
	private var payzyInfo: PayzyInfoModel? = null
	/**
	 * This is nullable but is set from the intent extra with a default of false; handleTopUpAction
	 * compares it to true, so null also counts as false.
	 */
	private var openedFromPayments: Boolean? = false
	/**
	 * Only showInfoFragment sets this; onBackPressed checks it together with the container's
	 * visibility to decide whether back closes the reward info panel.
	 */
	private var infoFragment: RewardInfoFragment? = null
	
	
	// MARK: - Lifecycle
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		binding = PayzyInfoBinding.inflate(layoutInflater)
		setContentView(binding?.root)
		
		val settings = AppSettings.getInstance()
		payzyInfo = settings.getPayzyInfo()
		openedFromPayments = intent.getBooleanExtra("openedFromPayments", false)
		
		// Without a model there is nothing to show, and the return stops the setup calls below,
		// which all read payzyInfo.
		if (payzyInfo == null) {
			finish()
			return
		}
		
		setupToolbar(false, payzyInfo?.pInfoTitle, null)
		
		setupRewardBanners()
		bindDescriptions()
		loadImage()
		setupTopUpButton()
		setupCardButton()
	}
	
	override fun onDestroy() {
		binding = null
		super.onDestroy()
	}
	
	
	// MARK: - UI Setup
	
	private fun setupTopUpButton() {
		binding?.topUpButton?.setText(resources.getString(R.string.top_up_button))
		
		binding?.topUpButton?.setOnTouchListener { view, event ->
			ExperienceUtils.animateButtonTouch(view, event)
		}
		// The view argument is unused; what happens depends only on openedFromPayments.
		binding?.topUpButton?.setOnClickListener { view ->
			handleTopUpAction()
		}
	}
	
	private fun bindDescriptions() {
		// First description
		if (!payzyInfo?.pInfoFirstDescription.isNullOrEmpty()) {
			// Newlines are turned into <br> first, so the line breaks of the configured text
			// become HTML breaks.
			binding?.infoFirstDescription?.text = StringUtils.fromHtmlWithLinks(
				payzyInfo?.pInfoFirstDescription?.replace("\n", "<br>")
			)
			// LinkMovementMethod lets the links in the parsed text respond to taps.
			binding?.infoFirstDescription?.movementMethod = LinkMovementMethod.getInstance()
		} else {
			// A null or empty description hides its view instead of leaving a blank gap.
			binding?.infoFirstDescription?.visibility = View.GONE
		}
		
		// Second description
		if (!payzyInfo?.pInfoSecondDescription.isNullOrEmpty()) {
			binding?.infoSecondDescription?.text = StringUtils.fromHtmlWithLinks(
				payzyInfo?.pInfoSecondDescription?.replace("\n", "<br>")
			)
			binding?.infoSecondDescription?.movementMethod = LinkMovementMethod.getInstance()
		} else {
			binding?.infoSecondDescription?.visibility = View.GONE
		}
	}
	
	private fun setupCardButton() {
	if (payzyInfo?.androidUrl != null) {
			binding?.playStoreButton?.visibility = View.VISIBLE
			binding?.playStoreButton?.setText(resources.getString(R.string.payzy_card_button))
			
			binding?.playStoreButton?.setOnTouchListener { view, event ->
				ExperienceUtils.animateButtonTouch(view, event)
			}
			binding?.playStoreButton?.setOnClickListener { view ->
				openAndroidUrl()
			}
		} else {
			binding?.playStoreButton?.visibility = View.GONE
		}
	}

    private fun setupRewardBanners() {
        val rewardConfig = AppSettings.getInstance().getRewardConfiguration()
        // Banners are filtered by location for the PAYZY category, and null entries are dropped
        // into a new ArrayList; a null config or result leaves validBanners null, which hides the
        // list.
        val validBanners = AppUtils.filterRewardsByLocation(
            rewardConfig?.rewardBanners,
            PaymentsCategoriesEnum.PAYZY.category
        )?.filterNotNullTo(ArrayList())
        
        if (!validBanners.isNullOrEmpty()) {
            val bannerAdapter = PayzyRewardAdapter(this, validBanners, this, true)
            val layoutManager = CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding?.rewardBanner?.layoutManager = layoutManager
            binding?.rewardBanner?.adapter = bannerAdapter
            binding?.rewardBanner?.isClickable = false
            binding?.rewardBanner?.visibility = View.VISIBLE
        } else {
            binding?.rewardBanner?.visibility = View.GONE
        }
    }
	
	private fun loadImage() {
		val imageUrl = payzyInfo?.pInfoImagePath
		// imageUrl may be null, and the drawable resource is passed as the fallback.
		ImageHelper.loadImageWithFallback(imageUrl, R.drawable.drawable_2131231468, binding?.imageLayout)
	}
	
	private fun handleTopUpAction() {
		if (openedFromPayments == true) {
			// If the reward info panel is visible, this first closes only the panel; otherwise it
			// returns to the screen that opened this one instead of opening another payment
			// screen.
			onBackPressed()
		} else {
			openTopUp()
		}
	}
	
	// MARK: - Actions
	
	private fun openTopUp() {
		val intent = Intent(this, NativePaymentMainActivity::class.java)
		intent.putExtra("packageId", "avtTopUp")
		EventTracker.logEvent("payzy_info_top_up_tapped")
		startActivity(intent)
	}
	
	private fun openAndroidUrl() {
		try {
			// If no app can handle the parsed URL, startActivity throws; the exception is printed
			// and the screen stays open.
			val appStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(payzyInfo?.androidUrl))
			startActivity(appStoreIntent)
		} catch (exception: Exception) {
			println(exception as Any?)
		}
	}
	
	override fun openRecharge() {
		val i = Intent(this, RechargeActivity::class.java)
		// RechargeActivity reads this extra and passes it as isFromEvdaRen into
		// PackageRedirectionProps.
		i.putExtra("isFromEvdaRen", true)
		startActivity(i)
	}
	
	override fun openUserProfile() {
		val intent = Intent(this, UserProfileActivity::class.java)
		startActivity(intent)
	}
	
	// MARK: - Override functions
	
	override fun onBackPressed() {
		// The panel must be visible and a fragment must have been created; otherwise back behaves
		// normally and closes the activity.
		if (binding?.rewardInfoContainer?.visibility == View.VISIBLE && infoFragment != null) {
			AnalyticsTracker.hideVaultViews(
				binding?.rewardInfoContainer,
				binding?.rewardInfoFragment,
				binding?.rewardInfoTransparentFrame
			)
		} else {
			super.onBackPressed()
		}
	}
	
	override fun openRewardInfo() {
		showInfoFragment()
	}
	
	private fun showInfoFragment() {
		try {
			// Each call builds a new fragment and replaces any earlier one in the
			// reward_info_fragment host under the same tag, so repeated taps don't stack
			// fragments.
			infoFragment = RewardInfoFragment.newInstance(PaymentsCategoriesEnum.PAYZY.category)
			this.supportFragmentManager
				.beginTransaction()
				.replace(R.id.reward_info_fragment, infoFragment!!, "INFO_FRAGMENT_TAG")
				.commit()
			
			if (infoFragment != null) {
				AnalyticsTracker.showVaultViews(
					binding?.rewardInfoContainer,
					binding?.rewardInfoFragment,
					binding?.rewardInfoTransparentFrame
				)
			}
			
		} catch (e: Exception) {
			// Any exception while creating or committing the fragment is printed, and the views
			// are left as they were.
			println(e.message as Any?)
		}
	}
	
	companion object
}
