/*
 * Hosts the multi-button package store screen: onCreate builds a KsMultiButtonPackageViewModel and
 * composes KsMultiButtonScreen, which reports user actions back as KsMultiButtonPackagesFlow
 * events to updateFlow. Each event maps to one action: logging analytics, tracking an activation
 * and refreshing home, closing, or logging out. The viewed event fills openedFromSource and
 * fromFacebook, which the activated event reads later. An activation tracked before any viewed
 * event therefore reports an empty source and fromFacebook false.
 */
package gr.dorvovik.whatsup.store.ksMultiButton

import android.os.Bundle
import app.bundles.StorePackageRepository
import app.events.RefreshHomeEvent
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.PackageActivationTracker
import app.util3.StringUtils
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackagesFlow
import store.ksmultibutton.KsMultiButtonScreen
import org.greenrobot.eventbus.EventBus

class KsMultiButtonActivity : BaseComponentActivity<KsMultiButtonPackageViewModel>() {

    /**
     * Both fields are set only by sendRedesignPackageViewedEvent, and fromFacebook is never reset
     * to false once it becomes true.
     */
    private var openedFromSource: String? = null
    private var fromFacebook: Boolean = false

    private fun initViewModel() {
        setContentWithViewModel(
            ViewModelHolder(KsMultiButtonPackageViewModel())
        ) {
            KsMultiButtonScreen(this, this@KsMultiButtonActivity::updateFlow)
        }
    }

    private fun redirectToLogin() {
        AppUtils.logOut(this, this, false)
    }

    private fun sendActivatedEvent(packageId: String, shouldRefresh: Boolean) {
        val pack = StorePackageRepository.findById(packageId)
        PackageActivationTracker.trackPackageActivation(
            pack,
            openedFromSource ?: "",
            fromFacebook,
            null
        )

        // The incoming flag is negated, so a SendActivatedEvent with shouldNotRefreshHome = true
        // stores initialized as false. The RefreshHomeEvent below is posted in every case.
        AppSettings.getInstance().setInitialized(!shouldRefresh)
        EventBus.getDefault().post(RefreshHomeEvent())
    }

    private fun sendRedesignPackageViewedEvent(packageModel: KmmStorePackageModel?) {
        // Read again on every viewed event. It is null when the intent has no extras or no such
        // key, and the Facebook check below then fails.
        openedFromSource = intent?.extras?.getString("packageOpenedFrom")
        // The content-view event is only logged for packages opened from Facebook
        if (StringUtils.equalsSafe("facebook", openedFromSource)) {
            fromFacebook = true
            AnalyticsEvents.logContentView(packageModel?.title ?: "", packageModel?.packageId ?: "")
        }
    }

    private fun updateFlow(event: KsMultiButtonPackagesFlow) {
        when (event) {
            is KsMultiButtonPackagesFlow.SendRedesignPackageViewedEvent -> {
                sendRedesignPackageViewedEvent(event.packageModel)
            }

            is KsMultiButtonPackagesFlow.SendActivatedEvent -> {
                sendActivatedEvent(event.packageId, event.shouldNotRefreshHome)
            }

            is KsMultiButtonPackagesFlow.GoBack -> {
                finish()
            }

            is KsMultiButtonPackagesFlow.RedirectToLogin -> {
                redirectToLogin()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
