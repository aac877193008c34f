/*
 * Tests push messages, the notification list and detail screens, push token handling and local
 * reminders under Robolectric, against a BackendServer. Each test object starts its own server in
 * a field initializer. start() points the app at that server, issues a token, empties the stored
 * notification table and creates the Picasso provider; stop() shuts everything down. Pushes enter
 * through receive(), which builds the messaging service and hands it a RemoteMessage. Results are
 * then polled with settle() on the notification manager shadow, the DBHelper store or the
 * backend's pushEvents list, while openDetail() walks from the list to a row's detail screen.
 */
package notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import app.api.ApiProvider
import app.bundles.UserInfoStore
import app.geolocation.GeolocationNotifier
import app.state.AppSettings
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.MenuFAQActivity
import gr.dorvovik.whatsup.activities.MenuNotificationsActivity
import gr.dorvovik.whatsup.activities.NotificationDetailsActivity
import gr.dorvovik.whatsup.activities.SplashScreenActivity
import com.raizlabs.android.dbflow.sql.language.Delete
import gr.dorvovik.whatsup.models.NotificationModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.enums.UniNotificationTypeEnum
import gr.dorvovik.whatsup.notifications.AppFirebaseMessangingService
import gr.dorvovik.whatsup.notifications.FirebaseIDService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import stubs.backend.BackendServer

/** J49: a push message is stored and shown, its tap opens the app, the token is kept, reminders fire; J50: the list, detail, call to action. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test object for each test, so each test gets a freshly started server,
     * stopped again in stop().
     */
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())

    @Before
    fun start() {
        // Set before the provider is reset, so the reset picks up this test's server URL.
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        AppSettings.getInstance().setToken(backend.state().issueToken())
        Delete.table(NotificationModel::class.java) // the stand-in's tables outlive a test
        // Android creates the manifest's providers (Picasso's) at process start; Robolectric only when asked.
        app.contentResolver.acquireContentProviderClient("gr.dorvovik.whatsup.com.squareup.picasso")?.close()
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    /**
     * The service is only created, never started. onMessageReceived is called directly with a
     * fixed sender, message id "m1" and the given data map, whose keys ("t", "p", "message",
     * "deepLink") drive what the service posts and stores.
     */
    private fun receive(data: Map<String, String>) {
        Robolectric.buildService(AppFirebaseMessangingService::class.java).create().get()
            .onMessageReceived(RemoteMessage("sender", "m1", data))
    }

    @Test
    fun aPushIsShownAndStoredAndItsTapOpensTheAppOnTheNotificationsList() {
        receive(mapOf("t" to "1", "message" to "A gift"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits for both the system notification and the stored row, since the two may appear at
        // different moments.
        settle { manager.allNotifications.isNotEmpty() && DBHelper.getAllNotifications().isNotEmpty() }

        assertEquals("A gift", DBHelper.getAllNotifications().single().title)
        // The notification's tap intent targets the splash screen and carries NOTIFICATION_TAG as
        // both the extra's key and its value.
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        assertEquals("NOTIFICATION_TAG", tap.getStringExtra("NOTIFICATION_TAG"))

        // The splash hands the extras on to the home screen, which opens the list once What's New is closed.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(tap).setClass(app, HomeActivity::class.java)).setup().get()
        // The home screen is built straight from the tap's extras, skipping the splash. Closing
        // What's New must then start the notifications list.
        home.findViewById<android.view.View>(R.id.close_whats_new_button).performClick()
        assertEquals(MenuNotificationsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aListedNotificationOpensItsDetailWhichTellsTheBackendItWasRead() {
        receive(mapOf("t" to "1", "p" to "PROMO1", "message" to "A gift"))
        // With the "p" promo id, the stored row is waited on until its promo information has been
        // filled in.
        settle { DBHelper.getAllNotifications().any { it.isHasPromoInfo } }

        val screen = openDetail("A gift")
        settle { backend.state().pushEvents.isNotEmpty() }
        // Opening the detail records exactly one push event at the backend, "true:OF100", for the
        // PROMO1 push.
        assertEquals(listOf("true:OF100"), backend.state().pushEvents)
        assertTrue(screen.findViewById<TextView>(R.id.notification_text).text.contains("1GB"))
    }

    @Test
    fun aPlainPushIsListedWithNoErrorAndItsRowOpensIt() {
        receive(mapOf("t" to "1", "message" to "Hello"))
        settle { DBHelper.getAllNotifications().isNotEmpty() }
        Robolectric.buildActivity(MenuNotificationsActivity::class.java).setup()
        // Waits either for the row's promo information or for a dialog, so an error dialog raised
        // by the list would end the wait and fail the next assertion.
        settle { DBHelper.getAllNotifications().single().isHasPromoInfo || ShadowDialog.getLatestDialog() != null }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("Hello", openDetail("Hello").findViewById<TextView>(R.id.title_text_view).text.toString())
    }

    /** Issue 52 point 5: a row's delete asks to delete that notification and removes it alone. */
    @Test
    fun aRowsDeleteAsksToDeleteThisNotificationAndRemovesOnlyIt() {
        listOf("Hello", "Bye").forEach { receive(mapOf("t" to "1", "message" to it)) }
        // Both pushes must be stored before the list opens, so the list shows two rows.
        settle { DBHelper.getAllNotifications().size == 2 }
        val list = Robolectric.buildActivity(MenuNotificationsActivity::class.java).setup().get().findViewById<ListView>(R.id.notification_list)
        // getView builds a fresh view for row 0 from the adapter, rather than reading a laid-out
        // child; its delete button opens the confirmation.
        list.adapter.getView(0, null, list).findViewById<android.view.View>(R.id.delete_card_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Delete this notification?", dialog.findViewById<TextView>(R.id.textView_message).text.toString())
        // tour_button is the confirming button of this dialog; afterwards exactly one of the two
        // notifications must remain.
        dialog.findViewById<android.view.View>(R.id.tour_button).performClick()
        assertEquals(1, DBHelper.getAllNotifications().size)
    }

    /** Opens the notifications list and the detail of its first row, which shows [title]. */
    private fun openDetail(title: String): NotificationDetailsActivity {
        val list = Robolectric.buildActivity(MenuNotificationsActivity::class.java).setup().get()
        // Builds the first row from the adapter and checks its title before tapping it, so a wrong
        // order fails here.
        val row = list.findViewById<ListView>(R.id.notification_list).let { it.adapter.getView(0, null, it) }
        assertEquals(title, row.findViewById<TextView>(R.id.notification_title).text.toString())
        row.findViewById<android.view.View>(R.id.notification_layout).performClick()
        // The row's tap starts the detail screen. The detail activity is then built from that
        // captured intent, extras included.
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(NotificationDetailsActivity::class.java.name, detail.component!!.className)
        return Robolectric.buildActivity(NotificationDetailsActivity::class.java, detail).setup().get()
    }

    @Test
    fun theCallToActionTellsTheBackendOfTheInterestAndOpensTheNotificationsLink() {
        receive(mapOf("t" to "1", "p" to "PROMO2", "message" to "Questions?"))
        settle { DBHelper.getAllNotifications().any { it.isHasPromoInfo } }
        val screen = openDetail("Questions?")
        settle { backend.state().pushEvents.isNotEmpty() }
        // The call to action adds a second event, "false:OF200", after the read event, and opens
        // the FAQ screen.
        screen.findViewById<android.view.View>(R.id.storeButton).performClick()
        settle { backend.state().pushEvents.size == 2 }
        assertEquals(listOf("true:OF200", "false:OF200"), backend.state().pushEvents)
        assertEquals(MenuFAQActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPromoPushIsPostedWithThePromosPictureFromTheBackend() {
        receive(mapOf("t" to "1", "p" to "PROMO1", "message" to "A gift"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Picasso hands on its loaded pictures in batches, 200 ms of app time apart.
        settle { manager.allNotifications.any { it.getLargeIcon() != null }.also { ShadowSystemClock.advanceBy(Duration.ofMillis(50)) } }
        assertTrue(manager.allNotifications.any { it.getLargeIcon() != null })
    }

    /** Memory reclaimed while the promo's picture loads no longer drops its notification. */
    @Test
    fun aPromoPushIsPostedThoughMemoryIsReclaimedWhileItsPictureLoads() {
        receive(mapOf("t" to "1", "p" to "PROMO1", "message" to "A gift"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Each poll forces a garbage collection and moves the clock 50 ms while the picture is
        // still loading. The assertion then requires a notification with a large icon anyway.
        settle { manager.allNotifications.isNotEmpty().also { System.gc(); ShadowSystemClock.advanceBy(Duration.ofMillis(50)) } }
        assertTrue(manager.allNotifications.any { it.getLargeIcon() != null })
    }

    @Test
    fun aDeepLinkPushOpensItsScreenOnceTheAppIsOpen() {
        // A push carrying a deep link and no "t" key. The notification is read right after
        // receive(), with no settle().
        receive(mapOf("deepLink" to "whatsup://faqs", "message" to "Questions?"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        // As with the plain push, the home screen is built from the tap's extras; closing What's
        // New must open the screen named by the deep link.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(tap).setClass(app, HomeActivity::class.java)).setup().get()
        home.findViewById<android.view.View>(R.id.close_whats_new_button).performClick()
        assertEquals(MenuFAQActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewPushTokenIsStoredAsTheSessionKeyAndTheDeviceId() {
        // onNewToken is called directly. The checks then compare against the FirebaseInstanceId
        // token, not against the string passed in.
        Robolectric.buildService(FirebaseIDService::class.java).create().get().onNewToken("new-token")
        val token = FirebaseInstanceId.getInstance().token
        assertEquals(token, AppSettings.getInstance().sessionKey)
        assertEquals(token, UserInfoStore.userInfoDetails.deviceId)
    }

    @Test
    fun aLocalReminderIsPostedWhenItsAlarmFiresAndItsTapOpensTheApp() {
        // A campus model allowing three appearances of its notification, whose activation text the
        // reminder must show.
        val campus = UniversityUnlimitedDataModel().apply { activationMessage = "Unlimited data on campus"; notificationMaxAppearances = 3 }
        GeolocationNotifier.handleNotification(app, UniNotificationTypeEnum.ACTIVATION, campus, null)
        // Fires the next scheduled alarm by sending its PendingIntent; the !! operators fail the
        // test if handleNotification scheduled nothing.
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        settle { manager.allNotifications.isNotEmpty() }
        val reminder = manager.allNotifications.single()
        assertEquals("Unlimited data on campus", reminder.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(reminder.contentIntent!!).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        // The reminder's tap puts UNI_NOTIFICATION_TAG under the key "tag", unlike the push, which
        // uses NOTIFICATION_TAG as its key.
        assertEquals("UNI_NOTIFICATION_TAG", tap.getStringExtra("tag"))
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper and sleeping 20 ms between checks.
     * On timeout it returns silently, and the assertion that follows reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
