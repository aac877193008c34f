package notifications

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import app.api.ApiProvider
import app.state.AppSettings
import com.google.firebase.messaging.RemoteMessage
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.MenuNotificationsActivity
import gr.dorvovik.whatsup.activities.NotificationDetailsActivity
import gr.dorvovik.whatsup.activities.SplashScreenActivity
import gr.dorvovik.whatsup.notifications.AppFirebaseMessangingService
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

/** J49: a push message is stored and shown, its tap opens the app; J50: the list and a notification's detail. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())

    @Before
    fun start() {
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        AppSettings.getInstance().setToken(backend.state().issueToken())
        // Android creates the manifest's providers (Picasso's) at process start; Robolectric only when asked.
        app.contentResolver.acquireContentProviderClient("gr.dorvovik.whatsup.com.squareup.picasso")?.close()
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    private fun receive(data: Map<String, String>) {
        Robolectric.buildService(AppFirebaseMessangingService::class.java).create().get()
            .onMessageReceived(RemoteMessage("sender", "m1", data))
    }

    @Test
    fun aPushIsShownAndStoredAndItsTapOpensTheAppOnTheNotificationsList() {
        receive(mapOf("t" to "1", "message" to "A gift"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        settle { manager.allNotifications.isNotEmpty() && DBHelper.getAllNotifications().isNotEmpty() }

        assertEquals("A gift", DBHelper.getAllNotifications().single().title)
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        assertEquals("NOTIFICATION_TAG", tap.getStringExtra("NOTIFICATION_TAG"))

        // The splash hands the extras on to the home screen, which opens the list once What's New is closed.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(tap).setClass(app, HomeActivity::class.java)).setup().get()
        home.findViewById<android.view.View>(R.id.close_whats_new_button).performClick()
        assertEquals(MenuNotificationsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aListedNotificationOpensItsDetailWhichTellsTheBackendItWasRead() {
        receive(mapOf("t" to "1", "p" to "PROMO1", "message" to "A gift"))
        settle { DBHelper.getAllNotifications().any { it.isHasPromoInfo } }

        val list = Robolectric.buildActivity(MenuNotificationsActivity::class.java).setup().get()
        val row = list.findViewById<ListView>(R.id.notification_list).let { it.adapter.getView(0, null, it) }
        assertEquals("A gift", row.findViewById<TextView>(R.id.notification_title).text.toString())
        row.findViewById<android.view.View>(R.id.notification_layout).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(NotificationDetailsActivity::class.java.name, detail.component!!.className)

        val screen = Robolectric.buildActivity(NotificationDetailsActivity::class.java, detail).setup().get()
        settle { backend.state().pushEvents.isNotEmpty() }
        assertEquals(listOf("true:OF100"), backend.state().pushEvents)
        assertTrue(screen.findViewById<TextView>(R.id.notification_text).text.contains("1GB"))
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
