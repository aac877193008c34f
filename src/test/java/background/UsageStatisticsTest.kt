/*
 * Drives the usage collector end to end against a local BackendServer. The collector's broadcast
 * receiver stores connection data in the database and schedules its next alarm. HomeActivity later
 * uploads and clears the rows when consent is stored, or deletes them unsent when it is not. Setup
 * points the API and the IP lookup at the server through system properties, issues a token and
 * makes the active network Wi-Fi. settle pumps the main looper until a condition holds or time
 * runs out.
 */
package background

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.PrefsHelper
import com.google.common.util.concurrent.MoreExecutors
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.events.BigDataInformationCollector
import gr.dorvovik.whatsup.models.dbmodels.BigDataDatabaseModel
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.AppRun
import stubs.backend.BackendServer

/** J53: an alarm collects the session and network data and stores it; the home screen sends it with consent. */
@RunWith(RobolectricTestRunner::class)
class UsageStatisticsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which stop
     * shuts down.
     */
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())

    @Before
    fun start() {
        // The backend property is set before ApiProvider.reset runs, so this order must be kept.
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        // The IP lookup goes to the same server, and the tests expect it to report 127.0.0.1.
        System.setProperty(BigDataInformationCollector.IP_LOOKUP_PROPERTY, backend.url() + BackendServer.IP_PATH)
        AppSettings.getInstance().setToken(backend.state().issueToken())
        // On Wi-Fi: on mobile data the collector only sets its next alarm.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    @After
    fun stop() {
        backend.stop()
        // System properties are JVM-wide, so they are cleared before the next test.
        System.clearProperty("whatsup.backend")
        System.clearProperty(BigDataInformationCollector.IP_LOOKUP_PROPERTY)
    }

    private fun collect() {
        AppSettings.getInstance().setBigDataEnabled(true)
        // onReceive is called directly, without an alarm. settle then polls until a row appears.
        BigDataInformationCollector().onReceive(app, Intent(app, BigDataInformationCollector::class.java).putExtra("AlarmTime", 15))
        settle { DBHelper.getBigDataDatabaseModel().isNotEmpty() }
    }

    private fun consent(given: Boolean) = PrefsHelper.putBoolean(given, CONSENT, CONSENT)

    @Test
    fun anAlarmStoresTheDataAndTheHomeScreenSendsItWhenConsentIsGiven() {
        collect()
        val row = DBHelper.getBigDataDatabaseModel().single()
        assertEquals("127.0.0.1", row.ip)
        assertEquals("WIFI", row.connectionType)
        // Collecting also schedules the next alarm, which is visible through the shadow
        // AlarmManager.
        assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isNotEmpty())

        consent(true)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Waits for both an upload counted by the server and an empty table, showing the rows are
        // cleared after sending.
        settle { backend.state().statsReceived > 0 && DBHelper.getBigDataDatabaseModel().isEmpty() }
        assertEquals(1, backend.state().statsReceived)
        assertTrue(DBHelper.getBigDataDatabaseModel().isEmpty())
    }

    @Test
    fun withAHundredRowsStoredAnAlarmDropsTheOldestForItsOwn() {
        // One hundred rows fill the table. Their time field runs from row 0 to row 99, so the
        // order of the survivors can be read.
        repeat(100) { DBHelper.insertBigDataDatabaseModel(BigDataDatabaseModel(null, null, "WIFI", null, null, null, null, null, "row $it")) }
        AppSettings.getInstance().setBigDataEnabled(true)
        BigDataInformationCollector().onReceive(app, Intent(app, BigDataInformationCollector::class.java).putExtra("AlarmTime", 15))
        settle { DBHelper.getBigDataDatabaseModel().any { it.ip == "127.0.0.1" } }
        val rows = DBHelper.getBigDataDatabaseModel()
        // The count stays at 100 because row 0, the oldest, is dropped. Row 1 now comes first, and
        // the new row carrying the lookup IP is last.
        assertEquals(100, rows.size)
        assertEquals("row 1", rows.first().time)
        assertEquals("127.0.0.1", rows.last().ip)
    }

    @Test
    fun withoutConsentTheStoredDataIsDeletedUnsent() {
        collect()
        consent(false)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle { DBHelper.getBigDataDatabaseModel().isEmpty() }
        assertTrue(DBHelper.getBigDataDatabaseModel().isEmpty())
        // Without consent the rows are removed, but nothing reaches the server.
        assertEquals(0, backend.state().statsReceived)
    }

    @Test
    fun fromTheStartWithConsentTheStandInsConfigurationSetsTheAlarmAndItsCollectionReachesTheStandIn() {
        val run = AppRun.start { AppRun.signIn(it); consent(true) }
        try {
            // The first HomeActivity start sets the alarm, firing the alarm collects a row, and
            // the second start uploads it.
            run.settle().send(Intent(app, HomeActivity::class.java))
            run.settle()
            val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
            alarms.fireAlarm(alarms.peekNextScheduledAlarm() ?: error("no alarm set"))
            settle { DBHelper.getBigDataDatabaseModel().isNotEmpty() }
            assertEquals("127.0.0.1", DBHelper.getBigDataDatabaseModel().single().ip)
            run.send(Intent(app, HomeActivity::class.java))
            run.settle()
            // The count is read from AppRun's server, because that is where this run's app sends
            // its data.
            assertEquals(1, AppRun.backend.state().statsReceived)
        } finally {
            run.close()
        }
    }

    /** The alarm's broadcast stays open until its data is stored and the next alarm set, so Android keeps the process for them. */
    @Test
    fun anAlarmsBroadcastEndsOnlyOnceItsDataIsStoredAndTheNextAlarmSet() {
        AppSettings.getInstance().setBigDataEnabled(true)
        app.sendBroadcast(Intent(app, BigDataInformationCollector::class.java).putExtra("AlarmTime", 15))
        // The receiver that got the broadcast is taken from the shadow application's registered
        // receivers, and exactly one collector must be there.
        val collector = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<BigDataInformationCollector>().single()
        var doneWhenEnded = false
        shadowOf(Looper.getMainLooper()).idle()
        // The PendingResult's future completes when the receiver finishes. With directExecutor the
        // listener runs at that moment, so it sees the state exactly as it was when the broadcast
        // ended.
        val ended = shadowOf(shadowOf(collector).originalPendingResult).future
        ended.addListener({
            doneWhenEnded = DBHelper.getBigDataDatabaseModel().isNotEmpty() &&
                shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isNotEmpty()
        }, MoreExecutors.directExecutor())
        settle { ended.isDone }
        assertTrue(doneWhenEnded)
    }

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms between checks. On
     * timeout it returns without failing, so callers assert afterwards.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private companion object {
        const val CONSENT = "gr.dorvovik.whatsup.userHasConsentForBigData"
    }
}
