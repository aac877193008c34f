/*
 * Shows a saved event pass. Init sets a loading state and reads the pass from stored preferences.
 * With no saved pass, it emits GoBack; otherwise it clears loading and publishes the pass.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.vipPass

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel
import kotlinx.serialization.Serializable

class VipPassViewModel(
    override val prefs: PreferencesContract? = null
) : MviViewModel<PreferencesContract, VipPassState, VipPassFlow>(), VipPassIntents {

    override fun init() {
        // Runs before setupViewModel so that the copy in initUiState has a state to build on.
        initState(VipPassState(loading = true))
        setupViewModel()
    }

    private var internalPassModel: EventPassModel? = null

    private fun setupViewModel() {
        internalPassModel = ContainerPrefs.loadVipPassPrefs()?.passModel
        if (internalPassModel == null) {
            updateFlow(VipPassFlow.GoBack)
        } else {
            initUiState()
        }
    }

    private fun initUiState() {
        updateState { it?.copy(loading = false, passModel = internalPassModel) }
    }

    override fun onClosedClicked() {
        updateFlow(VipPassFlow.GoBack)
    }

    @Serializable
    data class Prefs(
        var passModel: EventPassModel? = null
    ) : PreferencesContract {
        /**
         * Saves null for the whole record, so the next load finds no pass and the screen goes
         * back.
         */
        override fun clear() {
            ContainerPrefs.saveVipPassPrefs(null)
        }
    }

}
