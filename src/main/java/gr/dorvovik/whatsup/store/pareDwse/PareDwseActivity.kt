/*
 * Hosts the PareDwse options screen with a fresh KmmPareDwseViewModel, routing its KmmPareDwseFlow
 * events to updateFlow and its links to openUri. Unlike the multi-button store activity, it keeps
 * no fields: activation is delegated to PareDwseActivationHandler, and the opening source is read
 * from the intent as each activation arrives. Back closes, a login redirect logs out, and a rating
 * check shows feedback.
 */
package gr.dorvovik.whatsup.store.pareDwse

import android.os.Bundle
import app.util3.AppUtils
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.paredwse.KmmPareDwseFlow
import gr.valdato.kmmsharedmodule.logic.paredwse.KmmPareDwseViewModel
import java.lang.ref.WeakReference
import store.pareDwseActivation.PareDwseActivationHandler
import store.pareDwseOptions.PareDwseScreen

class PareDwseActivity : BaseComponentActivity<KmmPareDwseViewModel>() {

    private fun sendCheckAppRatingEvent() {
        AppUtils.showHappyPathFeedback(WeakReference(this))
    }

    private fun initViewModel() {
        setContentWithViewModel(
            ViewModelHolder(KmmPareDwseViewModel())
        ) {
            PareDwseScreen(
                this,
                this@PareDwseActivity::updateFlow,
                { url -> openUri(url) }
            )
        }
    }

    private fun redirectToLogin() {
        AppUtils.logOut(this, this, false)
    }

    private fun updateFlow(event: KmmPareDwseFlow) {
        when (event) {
            is KmmPareDwseFlow.GoBack -> {
                finish()
            }

            is KmmPareDwseFlow.RedirectToLogin -> {
                redirectToLogin()
            }

            is KmmPareDwseFlow.SendActivatedEvent -> {
                // openedFrom is passed as read, so it is null when the intent lacks the
                // packageOpenedFrom extra. No empty-string default is applied here.
                PareDwseActivationHandler.activate(
                    packageId = event.packageId,
                    shouldNotRefreshHome = event.shouldNotRefreshHome,
                    openedFrom = intent?.extras?.getString("packageOpenedFrom")
                )
            }

            is KmmPareDwseFlow.CheckForAppRating -> {
                sendCheckAppRatingEvent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
