package store

import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasFlow
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasState
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J20: the store's extras list the extras groups of the backend's store; a tap opens a package. */
@RunWith(RobolectricTestRunner::class)
class StoreExtrasTest {
    private lateinit var backend: StoreBackend

    @Before
    fun setUp() {
        backend = StoreBackend.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theExtrasShowTheirGroupsAndATapOpensThePackage() {
        var loaded = false
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }

        val viewModel = StoreExtrasViewModel()
        var state: StoreExtrasState? = null
        val flows = ArrayList<StoreExtrasFlow>()
        viewModel.viewState.watchScope { state = it }
        viewModel.flow.watchScope { flows.add(it) }
        viewModel.init()
        idleUntil { state?.loading == false }
        assertEquals(listOf("services"), state?.tabsList?.map { it.groupId })

        viewModel.onPackageSelected(1)
        idleUntil { flows.isNotEmpty() }
        assertEquals(listOf(StoreExtrasFlow.GoToOffer("WU_ROAMING")), flows)
    }
}
