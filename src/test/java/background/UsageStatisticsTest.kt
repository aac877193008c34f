package background

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.PrefsHelper
import com.sun.net.httpserver.HttpServer
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.events.BigDataInformationCollector
import java.net.InetAddress
import java.net.InetSocketAddress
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
import stubs.backend.BackendServer

/** J53: an alarm collects the session and network data and stores it; the home screen sends it with consent. */
@RunWith(RobolectricTestRunner::class)
class UsageStatisticsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())
    private val ipLookup = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Before
    fun start() {
        ipLookup.createContext("/") { it.sendResponseHeaders(200, 8); it.responseBody.use { b -> b.write("10.1.2.3".toByteArray()) } }
        ipLookup.start()
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        System.setProperty(BigDataInformationCollector.IP_LOOKUP_PROPERTY, "http://127.0.0.1:${ipLookup.address.port}/")
        AppSettings.getInstance().setToken(backend.state().issueToken())
        AppSettings.getInstance().setBigDataEnabled(true)
        // On Wi-Fi: on mobile data the collector only sets its next alarm.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    @After
    fun stop() {
        backend.stop()
        ipLookup.stop(0)
        System.clearProperty("whatsup.backend")
        System.clearProperty(BigDataInformationCollector.IP_LOOKUP_PROPERTY)
    }

    private fun collect() {
        BigDataInformationCollector().onReceive(app, Intent(app, BigDataInformationCollector::class.java).putExtra("AlarmTime", 15))
        settle { DBHelper.getBigDataDatabaseModel().isNotEmpty() }
    }

    private fun consent(given: Boolean) = PrefsHelper.putBoolean(given, CONSENT, CONSENT)

    @Test
    fun anAlarmStoresTheDataAndTheHomeScreenSendsItWhenConsentIsGiven() {
        collect()
        val row = DBHelper.getBigDataDatabaseModel().single()
        assertEquals("10.1.2.3", row.ip)
        assertEquals("WIFI", row.connectionType)
        assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isNotEmpty())

        consent(true)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle { backend.state().statsReceived > 0 && DBHelper.getBigDataDatabaseModel().isEmpty() }
        assertEquals(1, backend.state().statsReceived)
        assertTrue(DBHelper.getBigDataDatabaseModel().isEmpty())
    }

    @Test
    fun withoutConsentTheStoredDataIsDeletedUnsent() {
        collect()
        consent(false)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle { DBHelper.getBigDataDatabaseModel().isEmpty() }
        assertTrue(DBHelper.getBigDataDatabaseModel().isEmpty())
        assertEquals(0, backend.state().statsReceived)
    }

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
