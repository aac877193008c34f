package callingtunes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.trackdetails.HomeViewModel
import gr.dorvovik.callingtunesv2.CallingTunesLauncher
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun theLauncherOpensTheCallingTunesWhoseHomeListsTheTracks() {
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

        val ct = Robolectric.buildActivity(CtMainActivity::class.java, started).setup().get()
        val home = ViewModelProvider(ct)[HomeViewModel::class.java]
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (home.loadingCount.value == 0 && home.latestTracks.value != null) return@repeat
            Thread.sleep(50)
        }
        assertEquals(listOf(102, 104), home.latestTracks.value!!.map { it.id }.sorted())
    }
}
