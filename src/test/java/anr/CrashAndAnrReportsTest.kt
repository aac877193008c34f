package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.sun.net.httpserver.HttpServer
import crash.report.CrashHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CrashAndAnrReportsTest.NotRespondingShadow::class])
class CrashAndAnrReportsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val reportDir = File(app.cacheDir, "instrument")

    @After
    fun tearDown() {
        System.clearProperty("whatsup.backend")
    }

    @Test
    fun theApplicationInstallsTheCrashHandlerAndAnUncaughtCrashIsStored() {
        // DSQApplication.onCreate installed it; a second install keeps the one handler.
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(installed is CrashHandler)
        CrashHandler.install()
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler())
        val crash = IllegalStateException("boom")
        installed!!.uncaughtException(Thread.currentThread(), crash)

        val stored = reportDir.listFiles()!!.filter { it.name.startsWith("crash_log_") }
        assertEquals(1, stored.size)
        assertTrue(stored[0].readText().contains("IllegalStateException: boom"))
    }

    @Test
    fun anAnrOfThisAppIsWrittenAndUploadedStoredReportsAreDeletedOnSuccess() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // the app's own monitor polls beside the test and may report the main thread too
        AnrMonitor.reportAnrs(am)
        val once = reportDir.listFiles()!!.filter { it.name.startsWith("anr_log_") }
        assertTrue(once.isNotEmpty() && once.all { it.readText().contains("Input dispatching timed out") })

        var posted = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/instrument/anr_reports") { ex ->
            posted = ex.requestBody.bufferedReader().readText()
            val answer = "{\"success\":true}".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            System.setProperty("whatsup.backend", "http://127.0.0.1:${server.address.port}")
            AnrReportUploader.uploadReports()
            val deadline = System.currentTimeMillis() + 5000
            while (once.any { it.exists() } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        } finally {
            server.stop(0)
        }
        assertTrue(posted.contains("anr_reports"))
        assertTrue(once.none { it.exists() })
    }

    /** Reports one not-responding entry for this app, as the system does during an ANR. */
    @Implements(ActivityManager::class)
    class NotRespondingShadow {
        @Implementation
        fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo> {
            val info = ActivityManager.ProcessErrorStateInfo()
            info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
            info.uid = Process.myUid()
            info.shortMsg = "Input dispatching timed out"
            return listOf(info)
        }
    }
}
