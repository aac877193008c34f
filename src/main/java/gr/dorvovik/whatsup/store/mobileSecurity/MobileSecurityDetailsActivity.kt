/*
 * Hosts the mobile security details screen: onCreate composes it with a new
 * MobileSecurityDetailsViewModel, passing updateFlow for its events and openUri for the links it
 * opens. Back closes the activity, a login redirect logs the user out, and a rating check shows
 * the feedback prompt.
 */
package gr.dorvovik.whatsup.store.mobileSecurity

import android.os.Bundle
import app.util3.AppUtils
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsFlow
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsViewModel
import java.lang.ref.WeakReference
import store.mobilesecurity.ui.showDetailsScreen

class MobileSecurityDetailsActivity : BaseComponentActivity<MobileSecurityDetailsViewModel>() {

    private fun sendCheckAppRatingEvent() {
        // The activity is handed over only through a WeakReference, so the passed reference does
        // not keep a finished activity from being collected.
        AppUtils.showHappyPathFeedback(WeakReference(this))
    }

    private fun initViewModel() {
        setContentWithViewModel(
            ViewModelHolder(MobileSecurityDetailsViewModel())
        ) {
            showDetailsScreen(
                this,
                this@MobileSecurityDetailsActivity::updateFlow,
                { url -> openUri(url) }
            )
        }
    }

    private fun redirectToLogin() {
        // This is the same logOut call the other store activities make, with the activity as both
        // arguments and false.
        AppUtils.logOut(this, this, false)
    }

    private fun updateFlow(event: MobileSecurityDetailsFlow) {
        when (event) {
            is MobileSecurityDetailsFlow.GoBack -> {
                finish()
            }

            is MobileSecurityDetailsFlow.RedirectToLogin -> {
                redirectToLogin()
            }

            is MobileSecurityDetailsFlow.CheckForAppRating -> {
                sendCheckAppRatingEvent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
