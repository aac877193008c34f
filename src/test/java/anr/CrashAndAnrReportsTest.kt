package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import crash.report.CrashHandler
import qc.CrashReportFile
import tc.CrashShieldHandler
import start.AppRun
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
    fun theNextStartUploadsTheStoredAnrAndCrashReportsToTheBackendAndDeletesThem() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // the app's own monitor polls beside the test and may report the main thread too; it is one per JVM, and
        // polling the last test's app as this class's shadow came in (ClassCastException) marked it crashing,
        // a mark a new process would not have
        (CrashShieldHandler::class.java.getDeclaredField("crashing").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        AnrMonitor.reportAnrs(am)
        CrashReportFile.Builder.create(IllegalStateException("boom"), CrashReportFile.Type.CrashReport).send()
        val stored = reportDir.listFiles()!!.toList()
        assertTrue(stored.any { it.name.startsWith("anr_log_") && it.readText().contains("Input dispatching timed out") })
        assertTrue(stored.any { it.name.startsWith("crash_log_") })

        val run = AppRun.start()
        try {
            AppRun.idleUntil { stored.none { it.exists() } }
            val received = AppRun.backend.state().reports
            assertTrue(stored.none { it.exists() })
            assertTrue(received["anr_reports"]!!.any { it.contains("Input dispatching timed out") })
            assertTrue(received["crash_reports"]!!.any { it.contains("IllegalStateException: boom") })
        } finally {
            run.close()
        }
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
