/*
 * Shows a web-service package's details through WebServicePackageViewModel and carries out the
 * WebServicePackageFlow events it emits: opening the recharge or addon screens, logging out,
 * showing two deactivation dialogs, and sending analytics and activation events. openedFrom and
 * fromFacebook are written in trackPackageViewed and read later in onPackageActivated, so
 * activation tracking carries the origin only if SendPackageViewedEvent arrived first. Screens
 * opened from here receive "packageRedirection" as their origin, and the dialogs report button
 * presses back to the view model.
 */
package gr.dorvovik.whatsup.store.webService

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import app.bundles.StorePackageRepository
import org.greenrobot.eventbus.EventBus
import listeners.DialogButtonListener
import app.events.PackageActivatedEvent
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.addonService.ui.AddonMainActivity
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageFlow
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageViewModel
import java.lang.ref.WeakReference
import app.store.packagedetails.showBasicDetails
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.PackageActivationTracker
import app.util3.StringUtils

class WebServicePackageDetailsActivity : BaseComponentActivity<WebServicePackageViewModel>() {

    /**
     * Origin taken from the "packageOpenedFrom" extra in trackPackageViewed; it stays null until
     * that runs, in which case onPackageActivated reports an empty string.
     */
    private var openedFrom: String? = null
    /**
     * Set to true only when openedFrom equals "facebook" and never reset to false afterwards.
     */
    private var fromFacebook: Boolean = false

    private fun trackViewItem() {
        // Looks up the ADDON package by its custom identifier, because this event is logged right
        // before AddonMainActivity is opened.
        val packageId = StorePackageIdentifierEnum.ADDON.getId()
        val storePackageModel: StorePackageModel? = StorePackageRepository.findByCustomIdentifier(packageId)

        // With no stored addon package both id and name fall back to the same text, so a null
        // lookup logs item_id and item_name as "balanceBoost".
        val itemId = storePackageModel?.packageId ?: "balanceBoost"
        val itemName = storePackageModel?.title ?: "balanceBoost"

        EventTracker.logEvent(
            "view_item",
            Pair("item_id", itemId),
            Pair("item_name", itemName),
            Pair("origin", "packageRedirection")
        )
    }

    private fun openAddonMain() {
        trackViewItem()
        val intent = Intent(this, AddonMainActivity::class.java)
        intent.putExtra("packageOpenedFrom", "packageRedirection")
        // The callback passed to launchIntent asks the view model to refresh its data; the safe
        // call skips it when no view model is set. openRecharge does the same.
        launchIntent(intent) {
            viewModel?.refreshData()
        }
    }

    private fun openRecharge() {
        val intent = Intent(this, RechargeActivity::class.java)
        intent.putExtra("packageOpenedFrom", "packageRedirection")
        launchIntent(intent) {
            viewModel?.refreshData()
        }
    }

    private fun initViewModel() {
        val viewModel = WebServicePackageViewModel()
        setContentWithViewModel(ViewModelHolder(viewModel)) {
            showBasicDetails(
                viewModel = this,
                callbacks = ::updateFlow,
                linkClicked = { uri -> openUri(uri) }
            )
        }
    }

    private fun openLogin() {
        AppUtils.logOut(this, this, false)
    }

    /**
     * Looks the package up by id and reports the activation with the origin and fromFacebook
     * values captured earlier, then updates the home flag, broadcasts the activation and shows
     * feedback, in that order.
     */
    private fun onPackageActivated(packageId: String, shouldNotRefreshHome: Boolean) {
        val storePackageModel = StorePackageRepository.findById(packageId)

        PackageActivationTracker.trackPackageActivation(
            storePackageModel,
            openedFrom ?: "",
            fromFacebook,
            null
        )
        // The flag is inverted: shouldNotRefreshHome = true stores isInitialized = false, and
        // false stores true.
        AppSettings.getInstance().isInitialized = !shouldNotRefreshHome
        // Posted on the default EventBus, so any registered subscriber for PackageActivatedEvent
        // receives it.
        EventBus.getDefault().post(PackageActivatedEvent())
        AppUtils.showHappyPathFeedback(WeakReference(this@WebServicePackageDetailsActivity))
    }

    private fun trackPackageViewed(packageModel: KmmStorePackageModel?) {
        // Reread on every call, so a later SendPackageViewedEvent overwrites the origin used by
        // activation tracking.
        openedFrom = intent?.extras?.getString("packageOpenedFrom")

        if (StringUtils.equalsSafe("facebook", openedFrom)) {
            fromFacebook = true
            // A missing model, title or id is logged as an empty string rather than skipping the
            // content-view event.
            val productName = packageModel?.title ?: ""
            val productId = packageModel?.packageId ?: ""
            AnalyticsEvents.logContentView(
                productName,
                productId
            )
        }
    }

    private fun showRecurringDeactivationDialog(dialogMessage: String) {
        // Only the left button acts, forwarding the confirmation to the view model; the right
        // button and cancel are empty, so dismissing sends nothing back.
        DialogUtils.showTwoButtonDialogForComponentActivity(
            WeakReference(this),
            -1,
            DSQApplication.getAppContext().getString(R.string.webservice_package_details_recurring_dialog_deactivation_title),
            dialogMessage,
            DSQApplication.getAppContext().getString(R.string.webservice_package_details_recurring_dialog_deactivation_button),
            DSQApplication.getAppContext().getString(R.string.cancelButton),
            object : DialogButtonListener {
                override fun leftButtonPressed() {
                    viewModel?.onDeactivateRecurringDialogButtonClicked()
                }

                override fun rightButtonPressed() {}

                override fun onCancel() {}
            }
        )
    }

    /**
     * Unlike the recurring dialog, the message may be null here and is shown as an empty string in
     * that case.
     */
    private fun showOtherPackageDeactivationDialog(dialogMessage: String?) {
        DialogUtils.showTwoButtonDialogForComponentActivity(
            WeakReference(this),
            -1,
            DSQApplication.getAppContext().getString(R.string.webservice_package_details_recurring_dialog_other_deactivation_title),
            dialogMessage ?: "",
            DSQApplication.getAppContext().getString(R.string.webservice_package_details_recurring_dialog_other_deactivation_button),
            DSQApplication.getAppContext().getString(R.string.cancelButton),
            object : DialogButtonListener {
                override fun leftButtonPressed() {
                    viewModel?.onOtherDeactivationDialogClicked()
                }

                override fun rightButtonPressed() {}

                override fun onCancel() {}
            }
        )
    }

    /**
     * Maps each flow event to one handler; activation and viewed events carry their data into the
     * tracking methods, and unmatched events are ignored.
     */
    private fun updateFlow(event: WebServicePackageFlow) {
        when(event) {
            is WebServicePackageFlow.GoBack -> finish()
            is WebServicePackageFlow.GoToBalanceExtension -> openRecharge()
            is WebServicePackageFlow.GoToBalanceBoost -> openAddonMain()
            is WebServicePackageFlow.RedirectToLogin -> openLogin()
            is WebServicePackageFlow.ShowRecurringDeactivationDialog -> showRecurringDeactivationDialog(dialogMessage = event.dialogMessage)
            is WebServicePackageFlow.ShowRecurringOtherPackageDeactivation -> showOtherPackageDeactivationDialog(dialogMessage = event.dialogMessage)
            is WebServicePackageFlow.SendActivatedEvent -> onPackageActivated(event.packageId, event.shouldNotRefreshHome)
            is WebServicePackageFlow.SendPackageViewedEvent -> trackPackageViewed(event.packageModel)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
