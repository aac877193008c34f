/*
 * Tests the calling-tunes view models and CtService directly, without any screen, against a
 * BackendServer that setUp starts on a free port. setUp points the "whatsup.backend" property at
 * it, resets CtService, configures the shared CallingTunesStore with a listener that does nothing,
 * and clears its cached user, library and wish list. Each test calls a view-model method, waits
 * with idleUntil for the loading or error state to settle, then checks LiveData values or the
 * server's recorded state.
 */
package callingtunes

import android.app.Application
import app.trackdetails.AccountManagementViewModel
import app.trackdetails.ChartsViewModel
import app.trackdetails.HomeViewModel
import app.trackdetails.SearchViewModel
import app.trackdetails.ShuffleViewModel
import app.trackdetails.TrackDetailsViewModel
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.valdato.kmmsharedmodule.idleUntil
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/** J51: calling tunes against the stand-in backend, through the screens' view models and CtService. */
@RunWith(RobolectricTestRunner::class)
class CallingTunesTest {
    private lateinit var backend: BackendServer
    /**
     * A getter, so every use reads the application Robolectric holds for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val store get() = CallingTunesStore.instance

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        CtService.reset()
        // Configured in each test because the store instance outlives one test; none of these
        // tests uses the listener's callbacks.
        store.config("token-1", "6900000001", "WHATSUP", CtHostApp.WHATS_UP, object : CtApiCallListener {
            override fun onApiCallSuccess(serviceName: String?, response: CtBaseResponse?) = Unit
            override fun onApiCallFailure(serviceName: String?, errorCode: String?, errorMessage: String?,
                tsoId: String?, titleMessage: String?, message: String?) = Unit
            override fun requestContactSelection(isForWuOnly: Boolean) = Unit
            override fun requestTopUp() = Unit
            override fun sendFireBaseEvent(type: String) = Unit
        }, null, Locale.ENGLISH)
        store.userInfo = null
        store.libraryResponse = null
        store.wishList = null
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    /**
     * Loads the home page first, because the track must come from latestTracks. first() throws if
     * trackId is not among them (102 and 104 in these tests).
     */
    private fun trackDetails(trackId: Int): TrackDetailsViewModel {
        val home = HomeViewModel(app)
        home.refreshAll()
        idleUntil { home.loadingCount.value == 0 }
        // Set before the view model is built, so refresh() works on this track.
        store.selectedTrack = home.latestTracks.value!!.first { it.id == trackId }
        return TrackDetailsViewModel(app).apply { refresh() }
    }

    @Test
    fun theHomePageGroupsTheCharts() {
        val home = HomeViewModel(app)
        home.refreshAll()
        idleUntil { home.loadingCount.value == 0 }
        // Called only after loading ends, since it groups the data already loaded.
        home.buildHomeGroups()
        assertEquals(listOf(103, 104), home.whatsUpTracks.value!!.map { it.id })
        assertEquals(3, home.homeGroups.value!!.size)
    }

    @Test
    fun aGiftGoesOnlyToAValidNumber() {
        val details = trackDetails(102)
        // "12345" must be refused locally: the error shows, and the server records no gift.
        details.sendGift(102, "12345")
        idleUntil { details.loading.value == false }
        assertEquals("Enter a valid mobile number", details.errorEvent.value)
        assertTrue(backend.callingTunes().giftsSent.isEmpty())
    }

    @Test
    fun searchFindsTracksByArtistAndAnEmptyTermIsRefused() {
        val search = SearchViewModel(app)
        // The term is set alongside the call; "lantern" must match City Lights by its artist.
        search.currentSearchTerm = "lantern"
        search.searchTracks("lantern")
        idleUntil { search.pendingSearches.value == 0 }
        assertEquals(listOf("City Lights"), search.searchResults.value!!.map { it!!.name })

        // A blank term must give the refusal message rather than a search.
        search.currentSearchTerm = " "
        search.searchTracks(" ")
        idleUntil { search.errorMessage.value != null }
        assertEquals("Enter a track or artist to search for", search.errorMessage.value)
    }

    @Test
    fun onlyABasicPlanIsUpgradedAndOnlyUnlimitedShuffles() {
        val account = AccountManagementViewModel(app)
        // No plan was subscribed, so both the upgrade and the shuffle must be refused with the
        // server's messages.
        account.upgrade()
        idleUntil { account.loading.value == false }
        assertEquals("Only a basic plan can be upgraded", account.errorMessage.value)

        val shuffle = ShuffleViewModel(app)
        shuffle.updateShuffle(arrayListOf(101, 102))
        idleUntil { shuffle.loading.value == false }
        assertEquals("Shuffle comes with the unlimited plan", shuffle.error.value)
    }

    @Test
    fun anUnreachableBackendGivesTheGenericError() {
        // Stopped before any request, so every call fails to connect.
        backend.stop()
        val charts = ChartsViewModel(app)
        val search = SearchViewModel(app)
        search.searchTracks("summer")
        idleUntil { search.errorMessage.value != null }
        assertEquals(app.getString(R.string.genericErrorMessage), search.errorMessage.value)
        charts.refresh()
        idleUntil { charts.loading.value == false }
        // A failed load leaves categories null rather than empty.
        assertNull(charts.categories.value)
    }
}
