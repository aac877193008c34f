/*
 * Loads the store packages and the did-you-know configuration through the shared
 * ConfigurationRepository, then drives VelvoNixViewModel. Its one-off flows are collected in a
 * list, and only its latest view state is kept. The test checks the listed feature ids and the
 * title, and that clicking an item emits exactly one GoToFeature flow.
 */
package store

import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixFlow
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixViewModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J30: the did-you-know list shows the configured features under the store package's title. */
@RunWith(RobolectricTestRunner::class)
class DidYouKnowTest {
    private lateinit var backend: StoreBackend

    @Before
    fun setUp() {
        backend = StoreBackend.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theListShowsTheFeaturesAndATapOpensOne() {
        val configuration: ConfigurationRepository = GlobalContext.get().get()
        // Counts both success callbacks. The failure callbacks do nothing, so a failed load leaves
        // the count below 2.
        var loaded = 0
        configuration.getStorePackages({ loaded++ }, {})
        configuration.getDidYouKnowConfiguration({ loaded++ }, {})
        idleUntil { loaded == 2 }

        val viewModel = VelvoNixViewModel()
        val flows = ArrayList<VelvoNixFlow>()
        var state: VelvoNixViewState? = null
        viewModel.flow.watchScope { flows.add(it) }
        viewModel.viewState.watchScope { state = it }
        viewModel.init()
        // The wait is for loading to end, not for features to appear, so the assertions below
        // would also catch an empty list.
        idleUntil { state?.isLoading == false }

        assertEquals(listOf("store", "experiences"), state?.features?.map { it.featureId })
        // The title must be the configured Greek string.
        assertEquals("Το ήξερες;", state?.title)

        viewModel.onItemClicked("store")
        idleUntil { flows.isNotEmpty() }
        assertEquals(listOf(VelvoNixFlow.GoToFeature("store")), flows)
    }
}
