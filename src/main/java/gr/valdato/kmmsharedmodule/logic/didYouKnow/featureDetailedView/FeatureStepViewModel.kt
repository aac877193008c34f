/*
 * Loads one stored feature, chosen by the featureId in the Prefs loaded from ContainerPrefs, and
 * shows its title, text, ordered steps and button label through MviViewModel state. It then passes
 * the feature to saveFeatureSeen. init must run first, because it sets the loading state that the
 * later updateState copies. Both buttons only emit the Close flow.
 */
package gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.StepModel
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

data class FeatureStepViewState(
    val isLoading: Boolean = false,
    val title: String? = null,
    val description: String? = null,
    val steps: List<StepModel>? = null,
    val ctaText: String? = null
)

sealed class FeatureStepViewFlow {
    data object Close : FeatureStepViewFlow()
}

/** One "did you know" feature and its steps; opening it marks it seen. */
class FeatureStepViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadFeatureStepPrefs(),
) : MviViewModel<PreferencesContract, FeatureStepViewState, FeatureStepViewFlow>() {

    private val featureLocalService: FeatureLocalService by inject()

    @Serializable
    data class Prefs(var featureId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveFeatureStepPrefs(null)
        }
    }

    override fun init() {
        initState(FeatureStepViewState(isLoading = true))
        MainScope().launch(Dispatchers.Main) {
            // If prefs is not a Prefs or holds no id, the lookup is made with an empty id, and a
            // missing feature leaves every shown field null.
            val feature = featureLocalService.getFeatureById((prefs as? Prefs)?.featureId ?: "")
            updateState {
                it!!.copy(
                    isLoading = false,
                    title = feature?.title,
                    description = feature?.description,
                    steps = feature?.steps?.sortedBy { step -> step.position },
                    ctaText = feature?.ctaText
                )
            }
            // saveFeatureSeen runs after the state update and receives the lookup result even when
            // it is null.
            featureLocalService.saveFeatureSeen(feature)
        }
    }

    fun onCTAClicked() {
        updateFlow(FeatureStepViewFlow.Close)
    }

    fun onCloseClicked() {
        updateFlow(FeatureStepViewFlow.Close)
    }
}
