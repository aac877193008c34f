package gr.dorvovik.whatsup.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.HomeFragmentBinding
import app.mapper.UserInfoMapper
import app.prefs.ContainerPrefs
import app.state.AppSettings
import app.util3.DialogUtils
import app.util3.GridLayoutHelper
import java.lang.ref.WeakReference
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BundleInfoActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.activities.WhatsUpBaseActivity
import gr.dorvovik.whatsup.adapters.BundleListAdapter
import gr.dorvovik.whatsup.dorvovikOne.ui.DorvovikOneBenefitsActivity
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.UserInfo
import gr.dorvovik.whatsup.models.UserPackagesModel
import gr.dorvovik.whatsup.onBoarding.ui.SetLanguageActivity
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import kotlinx.coroutines.launch
import listeners.BundleSelectionListener
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * The home tab: the balance and the bundle circles of the account, refreshed from the account
 * info service; a tapped circle opens BundleInfoActivity, renew opens RechargeActivity.
 */
class HomeMainFragment : BaseFragment(), BundleSelectionListener {

    /** Told whether the app guide was opened from the home screen's menu. */
    interface AppGuideListener {
        fun onAppGuideSelected(isFromAppGuide: Boolean)
    }

    private var binding: HomeFragmentBinding? = null
    private var bundlesAdapter: BundleListAdapter? = null
    private var topUpRedirection = false
    private var offersLoaded = false
    private var balanceHidden = false
    private val configurationRepository by inject<ConfigurationRepository>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.home_fragment, container, false)
        binding = HomeFragmentBinding.bind(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.homeRefresh?.setOnRefreshListener { refreshData() }
        binding?.hideInfoLayout?.setOnTouchListener(TouchToggleListener(this))
        // The six-span grid (three circles a row) that BundleListAdapter's GridLayoutHelper spacing is made for.
        binding?.mainBundlesRecycler?.layoutManager = GridLayoutManager(context, 6)
        binding?.topUserLayout?.menuLayout?.menuLanguageItem?.setOnClickListener { openLanguageSettings() }
        binding?.topUserLayout?.menuLayout?.menuAppGuide?.setOnClickListener { openAppGuide() }
        refreshView()
        refreshData()
        showDorvovikOneButton(view)
    }

    /** The Dorvovik One button shows where the Dorvovik One configuration is present; a tap opens its benefits. */
    private fun showDorvovikOneButton(view: View) {
        val button = view.findViewById<View>(R.id.dorvovik_one_button)
        button.setOnClickListener { startActivity(Intent(activity, DorvovikOneBenefitsActivity::class.java)) }
        configurationRepository.getDorvovikOneConfiguration({ button.visibility = View.VISIBLE }, {})
    }

    override fun onDestroyView() {
        binding = null
        bundlesAdapter = null
        super.onDestroyView()
    }

    /** Shows the balance and bundles held in AppSettings. */
    fun refreshView() {
        val userInfo = AppSettings.getInstance().userInfo
        val balanceText = binding?.topUserLayout?.balanceInfo?.root?.findViewById<TextView>(R.id.home_balance_text)
        balanceText?.text = if (userInfo?.balance.isNullOrEmpty() || balanceHidden) "" else getString(R.string.home_balance_home, userInfo?.balance)
        val packages = ArrayList(userInfo?.userPackages ?: ArrayList<UserPackagesModel>())
        val adapter = bundlesAdapter
        if (adapter == null) {
            bundlesAdapter = BundleListAdapter(context, this, packages, resources.getDimension(R.dimen.home_bundle_circle_home))
            binding?.mainBundlesRecycler?.adapter = bundlesAdapter
        } else {
            adapter.updatePackages(packages, true)
        }
        (binding?.mainBundlesRecycler?.layoutManager as? GridLayoutManager)?.let { GridLayoutHelper.applySpanLookup(bundlesAdapter?.itemCount ?: 0, it) }
    }

    /** Reads the account (balance and bundles) again and shows it. */
    fun refreshData() {
        setProgressVisible(true)
        ApiCalls.getSubscriberAccountInfo(object : ResponseCallback<GetSubscriberAccountInfoInXmlResponse>(activity) {
            override fun onSuccess(response: GetSubscriberAccountInfoInXmlResponse?) {
                storeUserInfo(UserInfoMapper.toUserInfo(response))
                onDataLoaded()
            }

            override fun onError(error: ErrorMessageAndTitleModel?) {
                onDataLoaded()
                DialogUtils.showOkDialog(WeakReference(activity as? SessionActivity), R.layout.item_custom_error_dialog, -1,
                    error?.title, error?.message, getString(R.string.ok_short_button), null)
            }
        })
    }

    private fun onDataLoaded() {
        if (binding == null) return
        setProgressVisible(false)
        binding?.homeRefresh?.isRefreshing = false
        refreshView()
        (activity as? HomeActivity)?.refreshStoreBalance()
        if (topUpRedirection) {
            topUpRedirection = false
            renewNow()
        }
    }

    fun refreshUserInfo() = refreshData()

    fun retryPaymentInfo() = refreshData()

    /** Refreshes after a finger lifts off the scrolled content. */
    fun runDelayedRefresh() {
        Handler(Looper.getMainLooper()).postDelayed({ if (binding != null) refreshData() }, 500L)
    }

    /** Hides or shows the balance. */
    fun handleToggleTouch() {
        balanceHidden = !balanceHidden
        refreshView()
    }

    fun setOffersLoaded(loaded: Boolean) {
        offersLoaded = loaded
    }

    /** After the login check: a failed one starts the app over, back to its login. */
    fun handleLogoutResult(success: Boolean) {
        if (!success) (activity as? WhatsUpBaseActivity)?.restartApp()
    }

    /** When set, the top-up screen opens once the account is loaded (the "topUp" redirection). */
    fun setTopUpRedirection(value: Boolean) {
        topUpRedirection = value
    }

    /** Opens the top-up (renew) screen. */
    fun renewNow() {
        val context = activity ?: return
        startActivity(Intent(context, RechargeActivity::class.java))
    }

    /** The menu's language item: the language screen, opened from the settings. */
    private fun openLanguageSettings() {
        val context = activity ?: return
        ContainerPrefs.saveSetLanguagePrefs(SetLanguageViewModel.Prefs(true))
        startActivity(Intent(context, SetLanguageActivity::class.java))
    }

    /** The menu's app guide item: the guide over the home screen, which is told where it came from. */
    private fun openAppGuide() {
        val home = activity as? HomeActivity ?: return
        home.onAppGuideSelected(true)
        viewLifecycleOwner.lifecycleScope.launch { delayedActivity(home) }
    }

    /** The notifications screen asked for the experiences tab. */
    fun onNotificationsResult(data: Intent) {
        if (data.getBooleanExtra("ExperiencesRedirection", false)) {
            (activity as? HomeActivity)?.openExperiencesTab()
        }
    }

    /** Opens the details of the tapped bundle group, handed over as sticky events. */
    override fun onBundleSelected(userPackage: UserPackagesModel?, circleView: View?) {
        val context = activity ?: return
        userPackage?.let { EventBus.getDefault().postSticky(it) }
        AppSettings.getInstance().userInfo?.balance?.let { EventBus.getDefault().postSticky(it) }
        startActivity(Intent(context, BundleInfoActivity::class.java))
    }

    companion object {
        /** Keeps the account reading: regroups it under the bundle kinds the settings hold. */
        @JvmStatic
        fun storeUserInfo(fresh: UserInfo?) {
            if (fresh == null) return
            val settings = AppSettings.getInstance()
            val userInfo = settings.userInfo ?: UserInfo(settings.bundles).also { settings.userInfo = it }
            userInfo.RenewUserInfo(fresh)
        }
    }
}
