/*
 * Runs the shared module's reload-it history view model against a BackendServer started for each
 * test, recording every state it pushes to a fake screen. Each test points RestClient at the
 * server through a system property, starts the module and calls init. It then idles until the
 * expected final tab state arrives and checks the order and content of the recorded states.
 * Teardown clears the property and stops the server, so the next test's server is the one the
 * module reaches.
 */
package rewards

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.evdaRen.history.IKmmEvdaRenHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.history.KmmEvdaRenHistoryState
import gr.valdato.kmmsharedmodule.logic.evdaRen.history.KmmEvdaRenHistoryViewModel
import gr.valdato.kmmsharedmodule.startSharedModule
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** J36: the reload-it reward history, loaded from the stand-in backend and split into its tabs. */
@RunWith(RobolectricTestRunner::class)
class RewardHistoryTest {
    private lateinit var backend: BackendServer
    /**
     * Every state the view model pushes, in arrival order; idleUntil polls its last element and
     * the assertions read the whole sequence.
     */
    private val states = ArrayList<KmmEvdaRenHistoryState>()
    /**
     * The screen passed to the view model only records states, so the test sees exactly what a
     * real screen would be told.
     */
    private val screen = object : IKmmEvdaRenHistoryViewModel {
        override fun updateState(state: KmmEvdaRenHistoryState) {
            states.add(state)
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the server take a free port; its url() is what the property hands to
        // RestClient.
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty(RestClient.BACKEND_PROPERTY, backend.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(RestClient.BACKEND_PROPERTY)
        backend.stop()
    }

    @Test
    fun redeemedTokensFillTheDataVoiceAndCouponTabsAndTheCouponTabOpensWhenAsked() {
        // A token issued by the server lets the history call succeed.
        startSharedModule(backend.state().issueToken())
        // The two tests differ in the last flag: with true the run ends on ShowCouponsState, and
        // with false below it ends on ShowDataState.
        KmmEvdaRenHistoryViewModel(WeakReference(screen), null, true).init()
        idleUntil { states.lastOrNull() == KmmEvdaRenHistoryState.ShowCouponsState }

        // LoadingState comes first, and single() requires each tab's filled state to arrive
        // exactly once, failing on zero or two.
        assertEquals(KmmEvdaRenHistoryState.LoadingState, states.first())
        val data = states.filterIsInstance<KmmEvdaRenHistoryState.DataState>().single().data
        val voice = states.filterIsInstance<KmmEvdaRenHistoryState.VoiceState>().single().voice
        val coupons = states.filterIsInstance<KmmEvdaRenHistoryState.CouponState>().single().coupons
        assertEquals(listOf("1GB for 7 days"), data.map { it.giftDescription })
        assertEquals(listOf("100 minutes to all"), voice.map { it.giftDescription })
        assertEquals("BOX20RL", coupons.single().boxCouponModel?.boxCoupon)
    }

    @Test
    fun aRefusedCallShowsEveryTabEmptyAndTheDataTab() {
        // No token is passed, so the call is refused.
        startSharedModule()
        KmmEvdaRenHistoryViewModel(WeakReference(screen), null, false).init()
        idleUntil { states.lastOrNull() == KmmEvdaRenHistoryState.ShowDataState }

        // On the refused call, the full sequence is the loading state, then one empty state for
        // each tab in data, voice and coupons order, then ShowDataState.
        assertEquals(
            listOf(
                KmmEvdaRenHistoryState.LoadingState, KmmEvdaRenHistoryState.EmptyDataState,
                KmmEvdaRenHistoryState.EmptyVoiceState, KmmEvdaRenHistoryState.EmptyCouponsState,
                KmmEvdaRenHistoryState.ShowDataState
            ),
            states
        )
    }
}
