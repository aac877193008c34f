package location

import android.Manifest
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.geolocation.LocationServicesSelectionActivity
import gr.dorvovik.whatsup.whatsupia.ui.GeolocationRedesignedActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** J43, J44: the free-data-at-places screen and the location consent, as a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class LocationScreensTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        AppSettings.getInstance().setToken(backend.state().issueToken())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        System.clearProperty("whatsup.backend")
        backend.stop()
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun consent() = synchronized(backend.state()) { backend.state().consents["GEO_CONSENT"] }

    @Test
    fun acceptingSendsTheConsentAndWithdrawingItWaitsForTheConfirmation() {
        val activity = Robolectric.buildActivity(LocationServicesSelectionActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.accept_button).performClick()
        idle()
        assertEquals("true", consent())
        assertTrue(PrefsHelper.getBoolean2("universityGeolocationEnabled", "universityGeolocationEnabled", false))

        activity.findViewById<android.view.View>(R.id.reject_button).performClick()
        idle()
        assertEquals("true", consent())
        assertTrue(PrefsHelper.getBoolean2("universityGeolocationEnabled", "universityGeolocationEnabled", false))
    }

    @Test
    fun theFreeDataScreenShowsItsStepsAndItsMapButtonOpensTheMap() {
        val activity = Robolectric.buildActivity(GeolocationRedesignedActivity::class.java).setup().get()
        idle()
        var map: SemanticsNode? = null
        val texts = ArrayList<String>()
        fun walk(node: SemanticsNode, clickable: SemanticsNode?) {
            val click = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
            node.config.getOrNull(SemanticsProperties.Text)?.forEach {
                texts.add(it.text)
                if (it.text == activity.getString(R.string.whatsupia_map_button_text)) map = click
            }
            node.children.forEach { walk(it, click) }
        }
        fun views(view: android.view.View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode, null)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(activity.window.decorView)
        assertTrue(texts.contains(activity.getString(R.string.geolocation_activate_service)))

        map!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals("gr.dorvovik.whatsup.activities.MapsActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }
}
