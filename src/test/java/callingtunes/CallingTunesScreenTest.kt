package callingtunes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.trackdetails.HomeViewModel
import gr.dorvovik.callingtunesv2.CallingTunesLauncher
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.ui.TrackDetailsActivity
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** J51: the app launches the calling tunes, whose home page loads the tracks from the backend. */
@RunWith(RobolectricTestRunner::class)
class CallingTunesScreenTest {
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    private lateinit var ct: CtMainActivity

    private fun launch(): HomeViewModel {
        System.setProperty("whatsup.backend", backend.url())
        CtService.reset()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CallingTunesLauncher(host, "[]", "token-1", CtHostApp.WHATS_UP, "6900000001", "WHATSUP", object : CtApiCallListener {
            override fun onApiCallSuccess(serviceName: String?, response: CtBaseResponse?) = Unit
            override fun onApiCallFailure(serviceName: String?, errorCode: String?, errorMessage: String?,
                tsoId: String?, titleMessage: String?, message: String?) = Unit
            override fun requestContactSelection(isForWuOnly: Boolean) = Unit
            override fun requestTopUp() = Unit
            override fun sendFireBaseEvent(type: String) = Unit
        }, Locale.ENGLISH).launch()
        val started: Intent = shadowOf(host).nextStartedActivity
        assertEquals(CtMainActivity::class.java.name, started.component!!.className)

        ct = Robolectric.buildActivity(CtMainActivity::class.java, started).setup().get()
        val home = ViewModelProvider(ct)[HomeViewModel::class.java]
        idleUntil { home.loadingCount.value == 0 && home.latestTracks.value != null }
        return home
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theLauncherOpensTheCallingTunesWhoseHomeListsTheTracks() {
        val home = launch()
        assertEquals(listOf(102, 104), home.latestTracks.value!!.map { it.id }.sorted())
    }

    /** The first shown view with [text] in the window, its lists laid out first. */
    private fun shown(root: View, text: String): View? {
        if (root is RecyclerView) { root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 1080, 1920) }
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        return (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), text) } }
    }

    @Test
    fun aTrackTappedOnTheHomePageOpensItsDetailsWhichAddItToTheWishList() {
        launch()
        idleUntil { shown(ct.window.decorView, "City Lights") != null }
        val name = shown(ct.window.decorView, "City Lights") ?: error("no track on the home page")
        (name.parent as View).findViewById<View>(R.id.trackImage).performClick()
        val opened = shadowOf(ct).nextStartedActivity
        assertEquals(TrackDetailsActivity::class.java.name, opened?.component?.className)

        val details = Robolectric.buildActivity(TrackDetailsActivity::class.java, opened).setup().get()
        idleUntil { shown(details.window.decorView, "City Lights") != null }
        details.findViewById<View>(R.id.playButton).performClick()
        idleUntil { backend.callingTunes().wishList.isNotEmpty() }
        assertEquals(listOf(103), backend.callingTunes().wishList)
    }

    @Test
    fun aSearchThatFindsNothingOffersToProposeTheTrack() {
        launch()
        ct.findViewById<View>(R.id.search_tab).performClick()
        ct.findViewById<EditText>(R.id.searchInput).setText("Blue Moon")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        idleUntil { ct.findViewById<View>(R.id.noResultsLayout).isShown }
        val submit = ct.findViewById<View>(R.id.submitButton)
        ct.findViewById<EditText>(R.id.firstInput).setText("Blue Moon")
        assertFalse(submit.isEnabled)
        ct.findViewById<EditText>(R.id.secondInput).setText("Nobody Known")
        submit.performClick()
        idleUntil { backend.callingTunes().proposals.isNotEmpty() }
        assertEquals("Blue Moon", backend.callingTunes().proposals.single().get("trackName").asString)
    }
}
