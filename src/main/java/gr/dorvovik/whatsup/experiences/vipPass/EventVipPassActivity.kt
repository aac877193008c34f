/*
 * Shows the VIP pass screen. onCreate builds a VipPassViewModel and renders VipPassScreen, and the
 * only flow event, GoBack, closes the activity.
 */
package gr.dorvovik.whatsup.experiences.vipPass

import android.os.Bundle
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassFlow
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassViewModel
import ui.vippass.VipPassScreen

class EventVipPassActivity : BaseComponentActivity<VipPassViewModel>() {

    private fun initViewModel() {
        val vm = VipPassViewModel()
        setContentWithViewModel(ViewModelHolder(vm)) {
            VipPassScreen(this, ::updateFlow)
        }
    }

    fun updateFlow(event: VipPassFlow) {
        when(event) {
            is VipPassFlow.GoBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view model instance is constructed on each onCreate call.
        initViewModel()
    }

}
