package start

import com.google.firebase.messaging.RemoteMessage
import gr.dorvovik.whatsup.notifications.AppFirebaseMessangingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * README's start command (not one of the tests: surefire runs it only when named with -Dtest):
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=NATIVE [-Dstart.signedIn=true] [-Dstart.push=...] [-Dstart.intent=...] [-Dstart.tap=text]
 *
 * Starts the stand-in backend and the app (with start.signedIn=true, as the app's first start and
 * login leave it: [AppRun.signIn]), lets it settle, hands the optional push, sends the optional intent, taps the optional
 * texts on screen in turn (`|` between them), letting it settle after each, and prints the
 * resumed activity and its texts; the screen goes to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val run = AppRun.start { if (System.getProperty("start.signedIn").toBoolean()) AppRun.signIn(it) }
        try {
            println("backend: " + run.backendUrl)
            run.settle()
            // A push as Firebase hands it to the app's messaging service: its data, key=value pairs between ';'.
            System.getProperty("start.push")?.takeIf { it.isNotBlank() }?.let { spec ->
                println("push: $spec")
                Robolectric.buildService(AppFirebaseMessangingService::class.java).create().get()
                    .onMessageReceived(RemoteMessage("sender", "start", spec.split(';').associate { it.substringBefore('=') to it.substringAfter('=') }))
                run.settle()
            }
            System.getProperty("start.intent")?.takeIf { it.isNotBlank() }?.let { spec ->
                println("sending: $spec")
                run.send(AppRun.parseIntent(spec, run.app.packageName))
                run.settle()
            }
            System.getProperty("start.tap")?.takeIf { it.isNotBlank() }?.split('|')?.forEach { text ->
                println("tapping: $text")
                run.tap(text)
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
