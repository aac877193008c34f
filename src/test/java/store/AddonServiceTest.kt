/*
 * Drives the add-on view model against a freshly started StoreBackend and records every state it
 * pushes to a fake screen, so each test asserts on the last state it received. Before each test,
 * setUp starts the backend and signs in, and tearDown stops it afterwards. initAddon builds the
 * view model around a weak reference to the recording screen, calls init, and waits until a state
 * other than loading has arrived.
 */
package store

import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.addonService.addonMain.IKmmAddonMainViewModel
import gr.valdato.kmmsharedmodule.logic.addonService.addonMain.KmmAddonMainStates
import gr.valdato.kmmsharedmodule.logic.addonService.addonMain.KmmAddonViewModel
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J24: the balance-boost add-on asks the backend for eligibility, then hands a price to payment. */
@RunWith(RobolectricTestRunner::class)
class AddonServiceTest {
    private lateinit var backend: StoreBackend
    /**
     * Every state the view model reports, kept in arrival order. Tests read states.last() as the
     * screen's current state.
     */
    private val states = ArrayList<KmmAddonMainStates>()
    /**
     * Held by the test instance, so the WeakReference given to the view model points at an object
     * that stays reachable for the whole test.
     */
    private val screen = object : IKmmAddonMainViewModel {
        override fun updateKmmAddonMainState(state: KmmAddonMainStates) {
            states.add(state)
        }
    }

    @Before
    fun setUp() {
        backend = StoreBackend.start()
    }

    @After
    fun tearDown() = backend.stop()

    private fun initAddon(): KmmAddonViewModel {
        val viewModel = KmmAddonViewModel(WeakReference(screen))
        // The 5.0 passed here is the amount that comes back as "5.00" in the payment redirect when
        // an invoice is asked for. The eligible state shows "6.20" instead.
        viewModel.init(5.0, "CLOUDSECURITY")
        // The wait ends at the first non-loading state. The assertions then read whichever state
        // came last.
        idleUntil { states.any { it !is KmmAddonMainStates.LoadingState } }
        return viewModel
    }

    @Test
    fun anEligibleUserPaysThePriceWithVatOrWithoutItWhenAnInvoiceIsAsked() {
        val viewModel = initAddon()
        assertEquals(KmmAddonMainStates.ServiceEligibleState("6.20"), states.last())

        viewModel.updateInVoiceOption(true)
        viewModel.onBuyButtonClicked()
        assertEquals(KmmAddonMainStates.RedirectToPaymentMethodState(true, "5.00"), states.last())
    }

    @Test
    fun aServiceTheUserHoldsAlreadyIsNotOffered() {
        // Adding a bundle with the CLOUDSECURITY product's name makes the backend treat the
        // service as already held, so init must end in ServiceNotEligibleState.
        val product = backend.server.state().products.first { it.puid == "CLOUDSECURITY" }
        val bundle = stubs.backend.BackendState.Bundle().apply { name = product.name }
        backend.server.state().bundles.add(bundle)
        initAddon()
        assertEquals(KmmAddonMainStates.ServiceNotEligibleState, states.last())
    }

    @Test
    fun aSignedOutUserGetsTheBackendsSessionError() {
        // Re-initialises the shared module with no access token. The backend then answers with its
        // session error, whose API message is asserted as AUTERR08.
        backend.signIn(token = null)
        initAddon()
        val error = states.last() as KmmAddonMainStates.ServiceErrorState
        assertEquals("AUTERR08", error.errorModel?.apiError?.message)
    }
}
