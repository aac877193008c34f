/*
 * Tests the location consent and the free-data-at-places screens under Robolectric, for a user
 * signed in to a local BackendServer. setUp starts the signed-in backend, grants fine location and
 * clears two stored flags, so the screens load the geolocations as on a first open. Each test
 * builds an activity and drives it with view clicks, or with Compose semantics clicks found
 * through clickables() and click(). It pumps the main looper with idle() after each step. It then
 * checks the backend's GEO_CONSENT entry through consent() and the local consent flag through
 * consentOn(), both of which every consent step changes.
 */
package location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util3.PrefsHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.api.ApiCalls
import app.api.ResponseCallback
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel
import gr.dorvovik.whatsup.activities.MapsActivity
import gr.dorvovik.whatsup.geolocation.LocationServicesSelectionActivity
import gr.dorvovik.whatsup.geolocation.activities.GeolocationPackageActivity
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsActivity
import gr.dorvovik.whatsup.whatsupia.ui.GeolocationRedesignedActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** J43, J44: the free-data-at-places screen and the location consent, as a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class LocationScreensTest {
    /**
     * Assigned in setUp and stopped in tearDown. It is lateinit because the server comes from
     * SignedIn.start(), not from a constructor.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so the application is read from RuntimeEnvironment each time rather than captured
     * once when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = SignedIn.start()
        // Fine location is granted before any screen opens. Background location and the GPS
        // provider are granted only in the tests that need the later steps.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the geolocations are fetched again, as on a first open
        PrefsHelper.putBoolean(false, "geolocationResponseIsSuccessful", "geolocationResponseIsSuccessful")
        // With this flag false, consentOn() reads false until a consent is accepted. The
        // assertions after each accept and withdraw depend on that starting point.
        PrefsHelper.putBoolean(false, "universityGeolocationEnabled", "universityGeolocationEnabled")
    }

    @After
    fun tearDown() {
        // The backend URL property is cleared before the server stops, so nothing left in this
        // process keeps pointing at this test's server.
        System.clearProperty("whatsup.backend")
        backend.stop()
    }

    /**
     * Pumps twenty rounds, each moving the main looper 100 ms of scheduler time and then sleeping
     * 20 ms of real time. That is 2 s of posted and delayed work in about 0.4 s of wall time. The
     * real sleeps give background threads, such as HTTP calls to the backend, time to post their
     * callbacks back onto the main looper.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * The consent map is read while holding the backend state's lock, since the server's threads
     * write it while handling requests. The tests compare the value as the strings "true" and
     * "false".
     */
    private fun consent() = synchronized(backend.state()) { backend.state().consents["GEO_CONSENT"] }

    /**
     * Reads the local consent flag that setUp cleared. It defaults to false when nothing is
     * stored.
     */
    private fun consentOn() = PrefsHelper.getBoolean("universityGeolocationEnabled", "universityGeolocationEnabled", false)

    /**
     * Checks that the captured intent targets cls before building the activity, so a wrong
     * navigation fails with both class names. setup() then creates, starts and resumes the
     * activity, and idle() lets its first loads finish.
     */
    private fun <T : Activity> open(started: Intent, cls: Class<T>): T {
        assertEquals(cls.name, started.component?.className)
        return Robolectric.buildActivity(cls, started).setup().get().also { idle() }
    }

    @Test
    fun fromThePrivacyMenuTheConsentIsGivenAndWithdrawnOnlyOnceConfirmed() {
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        idle()
        privacy.findViewById<View>(R.id.privacy_location_button).performClick()
        // The privacy menu's location button starts the consent screen, which is then built from
        // that captured intent.
        val activity = open(shadowOf(privacy).nextStartedActivity, LocationServicesSelectionActivity::class.java)
        activity.findViewById<View>(R.id.privacy_accept_button).performClick()
        idle()
        assertEquals("true", consent())
        assertTrue(consentOn())

        // Pressing reject alone withdraws nothing: the backend value and the local flag both stay
        // true until the dialog it raises is confirmed.
        activity.findViewById<View>(R.id.privacy_reject_button).performClick()
        idle()
        assertEquals("true", consent())
        assertTrue(consentOn())
        // The latest dialog is the confirmation that the reject press opened; its renew_button is
        // the step that withdraws the consent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.renew_button).performClick()
        idle()
        assertEquals("false", consent())
        assertFalse(consentOn())
    }

    @Test
    fun theOlderFreeDataPageShowsTheOfferAndAfterTheConsentItsLocationStep() {
        // The package screen is opened directly with the package id and the entry point it reads
        // from its extras.
        val activity = open(Intent(app, GeolocationPackageActivity::class.java).putExtra("packageId", "WU_FREE_DATA_UNI")
            .putExtra("packageOpenedFrom", "store"), GeolocationPackageActivity::class.java)
        assertEquals("Free data while you are on campus", activity.findViewById<TextView>(R.id.description_text).text.toString())
        // No consent has been given yet, so the page shows its consent warning and offers the
        // activate action.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.consent_warning).visibility)
        val action = activity.findViewById<TextView>(R.id.action_button)
        assertEquals(activity.getString(R.string.geolocation_activate_service), action.text.toString())

        action.performClick()
        // The consent screen is started for a result. The captured request is kept so the same
        // intent can be matched when the result is delivered back.
        val selection = shadowOf(activity).nextStartedActivityForResult
        val consentScreen = open(selection.intent, LocationServicesSelectionActivity::class.java)
        consentScreen.findViewById<View>(R.id.accept_button).performClick()
        idle()
        assertEquals("true", consent())
        // Background location and an enabled GPS provider are added only after consenting. The
        // page then has every permission its location step checks once it gets the result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Hands the consent screen's own result code back to the package page, as Android would do
        // when that screen finishes.
        shadowOf(activity).receiveResult(selection.intent, shadowOf(consentScreen).resultCode, null)
        // Six seconds of looper time let work the page delays after the result run, before the
        // usual idle() collects its callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.consent_check).visibility)
        assertEquals(activity.getString(R.string.geolocation_uni_package_off_placeholder),
            activity.findViewById<TextView>(R.id.off_location_message).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.calibration_view).visibility)
        // its banner opens the map of the free-data zones
        activity.findViewById<View>(R.id.geo_event_banner).performClick()
        assertEquals(MapsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The clickable Compose nodes on screen (the activity's window and its dialogs'), each with the texts it holds. */
    private fun clickables(activity: Activity): List<Pair<List<String>, SemanticsNode>> {
        // Nodes are added in depth-first order, the activity window first and then each showing
        // dialog. So a dialog's node, and a child's node, always come after the nodes found before
        // it.
        val found = ArrayList<Pair<List<String>, SemanticsNode>>()
        // Joins the node's own Text values with those of all its descendants. A clickable row
        // therefore matches a string held by any text inside it.
        fun texts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }
        fun walk(node: SemanticsNode) {
            // The unmerged tree is walked, so a clickable parent and a clickable child are both
            // recorded, each with its own text list.
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) found.add(texts(node) to node)
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            // A ViewRootForTest is a Compose host view; its semantics owner gives the root of that
            // host's Compose tree. Plain views are only descended into.
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(activity.window.decorView)
        // Only dialogs still showing are searched, so sheets that have been dismissed cannot be
        // matched.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { views(it.window!!.decorView) }
        return found
    }

    /**
     * Calls the node's OnClick action directly rather than sending a touch, then idles so the
     * screen and any backend call can react.
     */
    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Takes the last clickable node whose texts contain the resource string. When the window and
     * an open sheet both show the same label, the sheet's node is added later and is the one
     * clicked. It throws NoSuchElementException when nothing matches.
     */
    private fun click(activity: Activity, text: Int) =
        clickables(activity).last { activity.getString(text) in it.first }.second.click()

    @Test
    fun theFreeDataScreenTakesTheConsentFromItsSheetAndWithdrawsItOnceWarned() {
        // Both are granted before the screen opens, so after the consent every step is done and
        // the deactivate action is offered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = Robolectric.buildActivity(GeolocationRedesignedActivity::class.java).setup().get()
        idle()
        // Activate opens the consent sheet, and the sheet's button then gives the consent.
        click(activity, R.string.geolocation_activate_service)
        click(activity, R.string.consent_bottomsheet_button_text)
        assertEquals("true", consent())
        assertTrue(consentOn())

        // with every step done the user may switch the service off: untick the consent, confirm, then accept the warning
        click(activity, R.string.geolocation_deactivate_service)
        // Picks the second node that carries a ToggleableState, in walk order. The test relies on
        // that order putting the consent box second.
        clickables(activity).filter { it.second.config.contains(SemanticsProperties.ToggleableState) }[1].second.click()
        click(activity, R.string.consent_bottomsheet_button_text)
        // Confirming the untick does not yet withdraw the consent on the backend; only accepting
        // the following warning with OK does.
        assertEquals("true", consent())
        click(activity, R.string.ok_short_button)
        assertEquals("false", consent())
        assertFalse(consentOn())
    }

    @Test
    fun theFreeDataScreenShowsItsStepsAndItsMapButtonOpensTheMap() {
        // the geolocations the splash's start-up load stores: the zones the map draws
        ApiCalls.getGeolocations(object : ResponseCallback<GeolocationsModel>() {})
        // Waits until the geolocation answer has been stored as the university model, which the
        // map later reads to draw its zones.
        SignedIn.idleUntil { UniversityUnlimitedDataModel.getUniversityDataModelDetached() != null }
        val activity = Robolectric.buildActivity(GeolocationRedesignedActivity::class.java).setup().get()
        idle()
        // With no consent given, the screen still offers activation alongside its map button.
        assertTrue(clickables(activity).any { activity.getString(R.string.geolocation_activate_service) in it.first })
        click(activity, R.string.whatsupia_map_button_text)
        val maps = open(shadowOf(activity).nextStartedActivity, MapsActivity::class.java)
        // Set by the getMapAsync callback, which arrives only after the following idle().
        var shown: GoogleMap? = null
        (maps.supportFragmentManager.findFragmentById(R.id.frameLayout_map_fragment) as SupportMapFragment).getMapAsync { shown = it }
        idle()
        // the university's zone from the backend's geolocations, a circle on the map, the camera on it
        val zone = shown!!.circles.single()
        // single() requires exactly one circle. Its center and its 300 m radius must equal the
        // backend data exactly, since the delta is zero.
        assertEquals(LatLng(37.9838, 23.7275), zone.center)
        assertEquals(300.0, zone.radius, 0.0)
        // The camera is centered on the zone's center.
        assertEquals(zone.center, shown!!.cameraPosition.target)
        maps.findViewById<View>(R.id.toolbar_close_button).performClick()
        // The toolbar's close button finishes MapsActivity.
        assertTrue(maps.isFinishing)
    }
}
