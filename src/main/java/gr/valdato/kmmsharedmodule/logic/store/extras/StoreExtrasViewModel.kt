/*
 * Shows the stored main store's extras groups as tabs, ordered by position, and turns a package
 * tap into an offer event. The state holds every group, but package lookup counts only groups that
 * have packages, so tab indexes refer to that filtered list.
 */
package gr.valdato.kmmsharedmodule.logic.store.extras

import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.BaseIntents
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageGroupsModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

interface StoreExtrasIntents : BaseIntents {
    fun onBackPressed()
    fun onTabSelected(tabIndex: Int)
    fun onPackageSelected(packageIndex: Int)
}

data class StoreExtrasState(
    val loading: Boolean = false,
    val tabsList: List<KmmPackageGroupsModel>? = null,
    val tabIndexSelected: Int = 0
)

sealed class StoreExtrasFlow {
    data object GoBack : StoreExtrasFlow()
    data class GoToOffer(val packageId: String?) : StoreExtrasFlow()
}

/** The store's extras: one tab per extras group of the stored store. */
class StoreExtrasViewModel(
    override val prefs: PreferencesContract? = null
) : MviViewModel<PreferencesContract, StoreExtrasState, StoreExtrasFlow>(), StoreExtrasIntents {

    private val storeLocalService: StoreLocalService by inject()

    override fun init() {
        initState(StoreExtrasState(loading = true))
        MainScope().launch(Dispatchers.Main) {
            // A store without extras leaves tabsList null.
            val groups = storeLocalService.getMainStore()?.extrasPackages?.extrasGroups?.sortedBy { it.position }
            updateState { it!!.copy(loading = false, tabsList = groups) }
        }
    }

    override fun onBackPressed() {
        updateFlow(StoreExtrasFlow.GoBack)
    }

    override fun onTabSelected(tabIndex: Int) {
        // There is no range check here; onPackageSelected resolves an out-of-range tab to no
        // group.
        updateState { it!!.copy(tabIndexSelected = tabIndex) }
    }

    override fun onPackageSelected(packageIndex: Int) {
        val state = internalState.value ?: return
        // The screen lists only groups with packages, as the tabs do.
        val group = state.tabsList?.filter { it.packages.isNotEmpty() }?.getOrNull(state.tabIndexSelected)
        // When the tab or package index is out of range, packageId is null and the event is still
        // sent.
        updateFlow(StoreExtrasFlow.GoToOffer(group?.packages?.getOrNull(packageIndex)?.packageId))
    }
}
