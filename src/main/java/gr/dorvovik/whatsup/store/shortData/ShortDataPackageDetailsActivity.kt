/*
 * Shows the details of a short data package and turns the screen's flow events into actions.
 * initViewModel gives ShortDataPackageDetailsScreen a new view model, updateFlow as its event
 * callback, and a URL opener. updateFlow sends each event either to navigation (back, recharge,
 * balance boost, logout) or to tracking and feedback. handleViewed stores the launch origin and
 * the Facebook flag, and handleActivated reads both, so the viewed event must arrive before
 * activation for the origin to be reported. Screens opened from here refresh the view model's data
 * through their launch callback.
 */
package gr.dorvovik.whatsup.store.shortData

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import android.util.Pair
import app.bundles.StorePackageRepository
import listeners.DialogCallback
import app.events.PackageActivatedEvent
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.EventTracker
import app.util3.PackageActivationTracker
import app.util3.StringUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.addonService.ui.AddonMainActivity
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageFlow
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageViewModel
import shortdata.details.ShortDataPackageDetailsScreen
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class ShortDataPackageDetailsActivity :
    BaseComponentActivity<ShortDataRedesignPackageViewModel>() {
    /**
     * Read from the "packageOpenedFrom" extra by handleViewed. It stays null until then, and
     * handleActivated sends it as "" in that case.
     */
    private var openedFrom: String? = null
    /**
     * Set only when the origin equals "facebook" and never cleared. It is passed to activation
     * tracking.
     */
    private var facebookTracked = false
    /**
     * Looks up the package by the ADDON custom identifier. When the repository has no match, both
     * item_id and item_name fall back to the literal "balanceBoost".
     */
    private fun trackBalanceBoostView() {
        val storePackage = StorePackageRepository.findByCustomIdentifier(StorePackageIdentifierEnum.ADDON.id)
        val pkgId = storePackage?.packageId ?: "balanceBoost"
        val name = storePackage?.title ?: "balanceBoost"
        EventTracker.logEvent(
            "view_item",
            Pair("item_id", pkgId),
            Pair("item_name", name),
            Pair("origin", "packageRedirection")
        )
    }

    private fun openBalanceBoost() {
        // The view is logged before the addon screen starts, so it is recorded even if that screen
        // is dismissed at once.
        trackBalanceBoostView()
        val intent = Intent(this, AddonMainActivity::class.java)
        intent.putExtra("packageOpenedFrom", "packageRedirection")
        launchIntent(intent) { viewModel?.refreshData() }
    }

    private fun openBalanceExtension() {
        val intent = Intent(this, RechargeActivity::class.java)
        intent.putExtra("packageOpenedFrom", "packageRedirection")
        launchIntent(intent) { viewModel?.refreshData() }
    }

    private fun initViewModel() {
        // The screen gets updateFlow as its only event sink, so every ShortDataRedesignPackageFlow
        // the UI emits ends up there.
        setContentWithViewModel(BaseComponentActivity.ViewModelHolder<ShortDataRedesignPackageViewModel>(ShortDataRedesignPackageViewModel())) {
            ShortDataPackageDetailsScreen(
                this,
                this@ShortDataPackageDetailsActivity::updateFlow,
                { url -> openUri(url) }
            )
        }
    }

    private fun redirectToLogin() {
        AppUtils.logOut(this, this, false)
    }

    private fun handleActivated(packageId: String, shouldNotRefreshHome: Boolean) {
        val pkg = StorePackageRepository.findById(packageId)
        PackageActivationTracker.trackPackageActivation(
            pkg,
            openedFrom ?: "",
            facebookTracked,
            null
        )
        // Stores the negation: shouldNotRefreshHome = true leaves isInitialized false, and false
        // sets it true.
        AppSettings.getInstance().isInitialized = !shouldNotRefreshHome
        // Activation is tracked first, then announced on the default EventBus to any subscribers,
        // and only then is feedback shown.
        EventBus.getDefault().post(PackageActivatedEvent())
        AppUtils.showHappyPathFeedback(WeakReference<Activity?>(this))
    }

    private fun handleViewed(packageModel: KmmStorePackageModel?) {
        openedFrom = intent?.extras?.getString("packageOpenedFrom")
        if (StringUtils.equalsSafe("facebook", openedFrom)) {
            facebookTracked = true
            AnalyticsEvents.logContentView(
                packageModel?.title ?: "",
                packageModel?.packageId ?: ""
            )
        }
    }

    private fun showEligibilityError(error: KmmErrorWrapperModel) {
        // Title and message both come from mapping the same API error message. Both dialog buttons
        // finish the activity, so this error always ends the screen.
        DialogUtils.showOkDialogForComponentActivity(
            WeakReference<ComponentActivity>(this),
            R.layout.item_custom_error_dialog,
            -1,
            ErrorMapper.getServiceErrorMessage(error.apiError?.message).title,
            ErrorMapper.getServiceErrorMessage(error.apiError?.message).message,
            this.resources.getString(R.string.ok_short_button),
            object : DialogCallback {
                override fun okButtonPressed() {
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    /**
     * Events not listed here are ignored. A ShowEligibilityErrorDialog with a null errorModel
     * shows nothing.
     */
    private fun updateFlow(event: ShortDataRedesignPackageFlow) {
        if (event is ShortDataRedesignPackageFlow.GoBack) {
            finish()
        } else if (event is ShortDataRedesignPackageFlow.GoToBalanceExtension) {
            openBalanceExtension()
        } else if (event is ShortDataRedesignPackageFlow.RedirectToLogin) {
            redirectToLogin()
        } else if (event is ShortDataRedesignPackageFlow.GoToBalanceBoost) {
            openBalanceBoost()
        } else if (event is ShortDataRedesignPackageFlow.SendActivatedEvent) {
            handleActivated(event.packageId, event.shouldNotRefreshHome)
        } else if (event is ShortDataRedesignPackageFlow.SendRedesignPackageViewedEvent) {
            handleViewed(event.packageModel)
        } else if (event is ShortDataRedesignPackageFlow.ShowEligibilityErrorDialog) {
            event.errorModel?.let { showEligibilityError(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
