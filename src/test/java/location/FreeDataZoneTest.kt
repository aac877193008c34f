/*
 * Drives the free-data geolocation flow by handing broadcasts straight to the receivers that the
 * manifest declares, then checks the backend's geolocationActive flag, the alarms that were
 * scheduled and the notification that was posted. The steps run in order: start the app, sign in
 * as a consenting student, deliver a location update and a geofence enter, then fire the
 * notification alarm; after that, deliver an exit, which keeps free data on and schedules a delay
 * alarm, and fire that alarm to turn it off. The running app is kept in run and closed after the
 * test.
 */
package location

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.PrefsHelper
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationResult
import gr.dorvovik.whatsup.geolocation.receivers.GeolocationDelayReceiver
import gr.dorvovik.whatsup.geolocation.receivers.LocationUpdatesBroadcastReceiver
import gr.dorvovik.whatsup.notifications.NotificationPublisher
import gr.dorvovik.whatsup.services.GeofenceTransitionsBroadcastReceiver
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRun

/** J43: a student enters the university's zone and gets the free data; leaving turns it off after the delay. */
@RunWith(RobolectricTestRunner::class)
class FreeDataZoneTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var run: AppRun

    @After
    fun close() {
        // The run is closed before the Realm data is deleted, because Realm refuses to delete data
        // while instances of it are still open.
        run.close()
        // the app's stored data goes with the test, as its files would (the Realm stand-in keeps it in memory)
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    /**
     * A getter, so every read asks for the alarm manager again.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * The time is set to now, so the fix counts as current.
     */
    private fun at(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }

    /** Hands the intent to the receiver the manifest names for it, as Android does. */
    private fun deliver(intent: Intent) {
        // The manifest gives the receiver class for the intent's component. It is built through
        // its no-argument constructor and onReceive runs on the test thread; the idle afterwards
        // lets the work it started finish.
        val info = app.packageManager.getReceiverInfo(intent.component!!, 0)
        (Class.forName(info.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
        AppRun.idle(1_500)
    }

    /** What Play services sends for a geofence transition. */
    private fun transition(type: Int, location: Location): Intent {
        // A 300 m circle around the campus. It is written to a Parcel, and its marshalled bytes go
        // in as a one-item list extra together with the transition type and the triggering
        // location.
        val geofence = Geofence.Builder().setRequestId("uni-athens").setCircularRegion(37.9838, 23.7275, 300f)
            .setTransitionTypes(type).setExpirationDuration(Geofence.NEVER_EXPIRE).build()
        val parcel = Parcel.obtain()
        (geofence as Parcelable).writeToParcel(parcel, 0)
        return Intent(app, GeofenceTransitionsBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", type)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location", location)
    }

    /**
     * Read while holding the backend state's monitor, the same lock other code takes when it
     * changes that state.
     */
    private fun freeDataOn() = synchronized(AppRun.backend.state()) { AppRun.backend.state().geolocationActive }

    @Test
    fun enteringTheZoneTurnsTheFreeDataOnWithANotificationAndLeavingTurnsItOffAfterTheDelay() {
        PrefsHelper.putBoolean(true, "userHasSeenLanguageSelection", "userHasSeenLanguageSelection")
        ApiProvider.reset()
        // The language-selection flag and the provider reset both come before the start, so the
        // app starts with them in place.
        run = AppRun.start().settle(20_000, 3_000)
        AppSettings.getInstance().setToken(AppRun.backend.state().issueToken())
        // a student's account (the user list the user info gives) who gave the location consent
        AppSettings.getInstance().setUserEmail("what_student_promo")
        PrefsHelper.putBoolean(true, "universityGeolocationEnabled", "universityGeolocationEnabled")
        // Location permissions are granted before any location broadcast is delivered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        // About 28 m from the geofence centre (0.0002° of latitude is about 22 m, 0.0002° of
        // longitude at 38° is about 17.5 m), so well inside the 300 m radius.
        val campus = at(37.9840, 23.7277)
        // A location update is delivered before the enter transition.
        deliver(Intent(app, LocationUpdatesBroadcastReceiver::class.java).setAction(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(campus))))
        deliver(transition(Geofence.GEOFENCE_TRANSITION_ENTER, campus))

        assertTrue(freeDataOn())
        // single fails if zero or more than one scheduled alarm targets the notification
        // publisher.
        val notice = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == NotificationPublisher::class.java.name }
        deliver(shadowOf(notice.operation).savedIntent)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // "android.text" is the key Notification uses for the notification's body text.
        assertEquals("Free data is on at your university", shown.extras.getCharSequence("android.text").toString())

        // About 1.3 km from the centre, far outside the 300 m radius.
        deliver(transition(Geofence.GEOFENCE_TRANSITION_EXIT, at(37.9900, 23.7400)))
        // Leaving does not switch free data off at once.
        assertTrue(freeDataOn())
        val delay = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == GeolocationDelayReceiver::class.java.name }
        // The delay alarm must fire between four and five minutes from now; the range leaves room
        // for the time the test itself takes.
        assertTrue(delay.triggerAtMs - System.currentTimeMillis() in 240_000..300_000)
        deliver(shadowOf(delay.operation).savedIntent)
        // Firing the delay alarm by hand is what switches free data off.
        assertFalse(freeDataOn())
    }
}
