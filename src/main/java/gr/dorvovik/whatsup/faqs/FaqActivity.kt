/*
 * Shows the FAQ screen. onCreate builds a KmmRedesignFaqViewModel and renders FaqScreen with
 * updateFlow for navigation and a callback for opening links.
 */
package gr.dorvovik.whatsup.faqs

import android.os.Bundle
import faqs.FaqScreen
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqFlow
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqViewModel

class FaqActivity : BaseComponentActivity<KmmRedesignFaqViewModel>() {

    private fun initViewModel() {
        val vm = KmmRedesignFaqViewModel()
        setContentWithViewModel(ViewModelHolder(vm)) {
            // Each uri the screen reports is passed straight to openUri.
            FaqScreen(this, ::updateFlow) { openUri(it) }
        }
    }

    private fun updateFlow(flow: KmmRedesignFaqFlow) {
        // Only Close is acted on, and the else branch ignores every other flow case.
        when(flow) {
            is KmmRedesignFaqFlow.Close -> finish()
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
