/*
 * Checks the store extras in two ways. StoreExtrasViewModel is fed the backend's store packages,
 * with its latest state and its flows recorded. StoreExtrasScreen is composed directly from a
 * hand-built state through ComposeHost's rules. The backend is started before each test and
 * stopped after it.
 */
package store

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageGroupsModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasFlow
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasState
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasViewModel
import io.realm.kotlin.ext.realmListOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import store.extras.ui.StoreExtrasScreen
import uikit.ComposeHost

/** J20: the store's extras list the extras groups of the backend's store; a tap opens a package. */
@RunWith(RobolectricTestRunner::class)
class StoreExtrasTest {
    private lateinit var backend: StoreBackend
    /**
     * Created with the test instance, so its rules can be exposed below as a JUnit rule.
     */
    private val host = ComposeHost()

    @get:Rule
    val rules = host.rules

    @Before
    fun setUp() {
        backend = StoreBackend.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theExtrasShowTheirGroupsAndATapOpensThePackage() {
        var loaded = false
        // The packages must be in the repository before the view model's init reads them.
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }

        val viewModel = StoreExtrasViewModel()
        var state: StoreExtrasState? = null
        val flows = ArrayList<StoreExtrasFlow>()
        viewModel.viewState.watchScope { state = it }
        viewModel.flow.watchScope { flows.add(it) }
        viewModel.init()
        idleUntil { state?.loading == false }
        // The backend's data yields exactly one tab, for the services group.
        assertEquals(listOf("services"), state?.tabsList?.map { it.groupId })

        // Selecting index 1 must emit a single GoToOffer flow for WU_ROAMING.
        viewModel.onPackageSelected(1)
        idleUntil { flows.isNotEmpty() }
        assertEquals(listOf(StoreExtrasFlow.GoToOffer("WU_ROAMING")), flows)
    }

    /** Issue 61: an empty group gets no tab, so the first tab is the first group with packages. */
    @Test
    fun theFirstTabShowsThePackagesOfTheFirstGroupThatHasAny() {
        val roaming = KmmStorePackageModel().apply { title = "Roaming" }
        // The first group is empty and only the second holds a package. The Roaming title must
        // still be displayed.
        val groups = listOf(KmmPackageGroupsModel(), KmmPackageGroupsModel().apply { packages = realmListOf(roaming) })
        host.compose.setContent { StoreExtrasScreen(StoreExtrasState(tabsList = groups), StoreExtrasViewModel()) }
        host.compose.onNodeWithText("Roaming").assertIsDisplayed()
    }
}
