/*
 * Hosts the shared benefits screen and passes it three things: a view model, a navigation callback
 * that closes the activity on GoBack, and a callback that opens tapped URLs with openUri.
 */
package gr.dorvovik.whatsup.dorvovikOne.ui

import android.os.Bundle
import app.ui.buttons.DorvovikOneBenefitsScreen
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.dorvovikOneBenefits.DorvovikOneBenefitsFlow
import gr.valdato.kmmsharedmodule.logic.dorvovikOneBenefits.DorvovikOneBenefitsViewModel

class DorvovikOneBenefitsActivity : BaseComponentActivity<DorvovikOneBenefitsViewModel>() {

    private fun setupViewModel() {
        setContentWithViewModel(ViewModelHolder(DorvovikOneBenefitsViewModel())) {
            DorvovikOneBenefitsScreen(
                viewModel = this,
                navigationListener = this@DorvovikOneBenefitsActivity::updateFlow,
                callback = { url -> openUri(url) }
            )
        }
    }

    /**
     * Only GoBack is acted on; any other flow event is ignored.
     */
    private fun updateFlow(event: DorvovikOneBenefitsFlow) {
        if (event == DorvovikOneBenefitsFlow.GoBack) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViewModel()
    }
}
