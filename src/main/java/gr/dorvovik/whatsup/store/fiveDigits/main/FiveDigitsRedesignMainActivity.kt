/*
 * Hosts the five-digits main screen with a new FiveDigitsMainViewModel and routes its flow events:
 * going back finishes, a login redirect calls AppUtils.logOut, and the list request launches
 * FiveDigitsRedesignListActivity and waits for its result. The two activities work as a pair: the
 * list's RESULT_OK ends both, while any other result leaves this screen open.
 */
package gr.dorvovik.whatsup.store.fiveDigits.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import fivedigits.mainScreen
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.store.fiveDigits.list.FiveDigitsRedesignListActivity
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainFlow
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainViewModel
import app.util3.AppUtils

class FiveDigitsRedesignMainActivity : BaseComponentActivity<FiveDigitsMainViewModel>() {

    private fun initViewModel() {
        val viewModel = FiveDigitsMainViewModel()
        setContentWithViewModel(ViewModelHolder(viewModel)) {
            mainScreen(this, this@FiveDigitsRedesignMainActivity::updateFlow)
        }
    }

    // The main screen closes as well once the list reports RESULT_OK
    private fun openListActivity() {
        // The callback receives the launched activity's result. A GoBack in the list never sets
        // RESULT_OK, so this screen stays visible after it.
        this.launchIntent(Intent(this, FiveDigitsRedesignListActivity::class.java)) {
            if (it.resultCode == Activity.RESULT_OK) {
                this.finish()
            }
        }
    }

    private fun redirectToLogin() {
        AppUtils.logOut(this, this, false)
    }

    private fun updateFlow(flow: FiveDigitsMainFlow) {
        when(flow) {
            is FiveDigitsMainFlow.GoBack -> {
                // Unlike the list screen's close, this finishes without setting any result.
                finish()
            }

            is FiveDigitsMainFlow.RedirectToLogin -> {
                redirectToLogin()
            }

            is FiveDigitsMainFlow.GoToListActivity -> {
                openListActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()

    }
}
