package start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Registered with surefire (pom.xml `listener`): before the first test makes the app, sets a JVM
 * default uncaught-exception handler. The app's CrashHandler keeps it as its earlier handler and
 * forwards to it, so an error a coroutine hands to the thread (a Compose screen that fails while
 * it draws) fails the test that drove the screen instead of vanishing.
 */
class UncaughtErrorsFail : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            // also printed: a test that never idles the looper again would not see it thrown
            System.err.println("Uncaught on ${t.name}:")
            e.printStackTrace()
            failOnMainLooper(e)
        }
    }

    /**
     * Posts the error to the test's main looper, whose next idle throws it into the test. Thrown
     * straight from the handler it would unwind Compose's dispatcher mid-run and leave it stuck
     * for every later test.
     */
    private fun failOnMainLooper(e: Throwable) {
        val android = Thread.currentThread().contextClassLoader
        val looper = runCatching {
            android.loadClass("android.os.Looper").getMethod("getMainLooper").invoke(null)
        }.getOrNull() ?: throw e
        val handler = android.loadClass("android.os.Handler").getConstructor(looper.javaClass).newInstance(looper)
        handler.javaClass.getMethod("post", Runnable::class.java).invoke(handler, Runnable { throw e })
    }
}
