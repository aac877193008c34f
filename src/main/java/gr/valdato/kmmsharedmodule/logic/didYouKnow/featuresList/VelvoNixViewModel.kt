/*
 * Builds the feature list screen. init shows loading, then on the main dispatcher reads every
 * stored feature and the main store. It replaces the state with the list plus the title and long
 * description of the package marked didYouKnow. Taps become flows: an item opens its feature by
 * id, and close leaves.
 */
package gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList

import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.DidYouKnowFeatureModel
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

data class VelvoNixViewState(
    val isLoading: Boolean = false,
    val title: String? = null,
    val descriptionText: String? = null,
    val features: List<DidYouKnowFeatureModel>? = null
)

sealed class VelvoNixFlow {
    data object Close : VelvoNixFlow()
    data class GoToFeature(val featureId: String) : VelvoNixFlow()
}

/**
 * The "did you know" list: the stored features, under the title and text of the store's
 * didYouKnow package.
 */
class VelvoNixViewModel(
    override val prefs: PreferencesContract? = null,
) : MviViewModel<PreferencesContract, VelvoNixViewState, VelvoNixFlow>() {

    private val featureLocalService: FeatureLocalService by inject()
    private val storeLocalService: StoreLocalService by inject()

    override fun init() {
        initState(VelvoNixViewState(isLoading = true))
        MainScope().launch(Dispatchers.Main) {
            // A missing features object gives an empty list rather than null, so the screen always
            // gets a list once loading ends.
            val features = featureLocalService.getFeatures()?.features?.toList() ?: listOf()
            // Package groups are flattened and the first package whose activation identifier
            // equals DID_YOU_KNOW wins; with none, title and descriptionText stay null.
            val packageModel = storeLocalService.getMainStore()?.packageGroups
                ?.flatMap { it.packages }
                ?.firstOrNull { it.activationMethod?.custom?.identifier == DID_YOU_KNOW }
            updateState {
                it!!.copy(
                    isLoading = false,
                    title = packageModel?.title,
                    descriptionText = packageModel?.longDescription,
                    features = features
                )
            }
        }
    }

    fun onItemClicked(featureId: String?) {
        // Items without an id are ignored, so GoToFeature always carries a non-empty id.
        if (featureId.isNullOrEmpty()) return
        updateFlow(VelvoNixFlow.GoToFeature(featureId))
    }

    fun onCloseClicked() {
        updateFlow(VelvoNixFlow.Close)
    }

    companion object {
        const val DID_YOU_KNOW = "didYouKnow"
    }
}
