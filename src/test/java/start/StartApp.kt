package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * README's start command (not one of the tests: surefire runs it only when named with -Dtest):
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=NATIVE [-Dstart.intent=...]
 *
 * Starts the stand-in backend and the app, lets it settle, sends the optional intent, lets it
 * settle again and prints the resumed activity and its texts; the screen goes to
 * target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val run = AppRun.start()
        try {
            println("backend: " + run.backendUrl)
            run.settle()
            System.getProperty("start.intent")?.takeIf { it.isNotBlank() }?.let { spec ->
                println("sending: $spec")
                run.send(AppRun.parseIntent(spec, run.app.packageName))
                run.settle()
            }
            println("activities: " + run.history.joinToString(" -> ") { it.substringAfterLast('.') })
            if (run.restarts > 0) println("restarts: " + run.restarts)
            println("resumed: " + (run.top?.javaClass?.name ?: "none"))
            println("texts:")
            run.visibleTexts().forEach { println("  $it") }
            val png = run.screenshot(File("target/start/screen.png"))
            println("screen: " + (png?.absolutePath ?: "none"))
        } finally {
            run.close()
        }
    }
}
