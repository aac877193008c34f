/*
 * Builds the group-offers page from the locally stored main store. init looks up the package id
 * from the saved prefs and finds the group that contains it. It then splits that group into the
 * package itself and the remaining offers. Offer taps are resolved against the offers already in
 * state, so they need init's load to have finished.
 */
package gr.valdato.kmmsharedmodule.logic.store.intermediate

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

data class IntermediateViewState(
    val loading: Boolean = false,
    val groupPackage: KmmStorePackageModel? = null,
    val offers: List<KmmStorePackageModel> = listOf()
)

/**
 * The group-offers page of a group package: the other offers of its store group; an offer opens
 * its experience when it names one, else its package.
 */
class IntermediateViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadIntermediatePrefs(),
) : MviViewModel<PreferencesContract, IntermediateViewState, IntermediateViewFlows>() {

    private val storeLocalService: StoreLocalService by inject()

    /**
     * Saved arguments of the page; clear() wipes them by saving null.
     */
    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveIntermediatePrefs(null)
        }
    }

    override fun init() {
        initState(IntermediateViewState(loading = true))
        // A missing or differently typed prefs gives a null id; then only a package whose own id
        // is null matches.
        val packageId = (prefs as? Prefs)?.packageId
        MainScope().launch(Dispatchers.Main) {
            val groups = storeLocalService.getMainStore()?.packageGroups ?: listOf()
            // The first group containing the id wins; with no match, groupPackage stays null and
            // offers is empty.
            val group = groups.firstOrNull { g -> g.packages.any { it.packageId == packageId } }
            updateState {
                it!!.copy(
                    loading = false,
                    groupPackage = group?.packages?.firstOrNull { p -> p.packageId == packageId },
                    offers = group?.packages?.filter { p -> p.packageId != packageId } ?: listOf()
                )
            }
        }
    }

    fun onOfferClicked(index: Int) {
        // No state yet, or an index outside offers, does nothing.
        val offer = internalState.value?.offers?.getOrNull(index) ?: return
        // An experience id that isn't an integer falls back to the package route; for example "12"
        // opens experience 12, while "abc" opens the package.
        val experienceId = offer.activationMethod?.custom?.experienceId?.toIntOrNull()
        if (experienceId != null) {
            updateFlow(IntermediateViewFlows.goToExperience(experienceId))
        } else {
            updateFlow(IntermediateViewFlows.goToPackage(offer.packageId))
        }
    }

    fun onCloseClicked() {
        updateFlow(IntermediateViewFlows.closeFlow)
    }
}
