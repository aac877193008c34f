/*
 * Defines the contract of the pass screen: a loading flag, the nullable pass shown, a single
 * GoBack destination and the close intent.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.vipPass

import gr.valdato.kmmsharedmodule.base.BaseIntents
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel

data class VipPassState(
    val loading: Boolean = false,
    val passModel: EventPassModel? = null
)

sealed class VipPassFlow {
    data object GoBack : VipPassFlow()
}

interface VipPassIntents {
    fun onClosedClicked()
}
