/*
 * Shows the five-digits list screen, backed by a new FiveDigitsListViewModel, and turns each flow
 * event the screen emits into closing the activity. GoBack finishes without setting a result, so
 * the caller gets the default canceled result. CloseFiveDigitsFlow sets RESULT_OK first, which
 * lets the caller close as well.
 */
package gr.dorvovik.whatsup.store.fiveDigits.list

import android.app.Activity
import android.os.Bundle
import fivedigits.ui.fiveDigitsListScreen
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListFlow
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListViewModel

class FiveDigitsRedesignListActivity: BaseComponentActivity<FiveDigitsListViewModel>() {

    // Finishes the screen, reporting RESULT_OK to the caller only when success is set
    private fun closeScreen(success: Boolean) {
        if (success) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    private fun initViewModel() {
        // Inside the content lambda, `this` is the receiver supplied by setContentWithViewModel
        // and is passed on as the view model, so the callback reaches the activity through the
        // labeled reference.
        setContentWithViewModel(ViewModelHolder(
            FiveDigitsListViewModel()
        )) {
            fiveDigitsListScreen(
                viewModel = this,
                callbacks = this@FiveDigitsRedesignListActivity::updateFlow
            )
        }


    }



    private fun updateFlow(flow: FiveDigitsListFlow) {
        when(flow) {
            is FiveDigitsListFlow.GoBack -> {
                closeScreen(false)
            }
            is FiveDigitsListFlow.CloseFiveDigitsFlow -> {
                closeScreen(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.initViewModel()
    }
}
