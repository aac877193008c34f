package qc

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import xb.IntentUtils
import xb.PackageSuggestionListener
import java.io.File
import java.io.IOException

/** The report directory, the traces that go into reports, and their upload. */
object CrashReportStore {
    const val CRASH_PREFIX = "crash_log_"
    const val ANR_PREFIX = "anr_log_"

    /** Path on the backend (the whatsup.backend setting) that takes the report uploads. */
    const val REPORTS_PATH = "/instrument/"

    private val platformPrefixes = listOf(
        "java.", "javax.", "jdk.", "sun.", "kotlin.", "kotlinx.", "android.", "androidx.", "dalvik.",
        "com.android.", "libcore.", "org.robolectric.", "org.junit.", "junit.", "com.google.",
    )

    @JvmStatic
    fun reportDir(): File = File(PackageSuggestionListener.getApplicationContext().cacheDir, "instrument")

    /** Stored ANR reports. */
    @JvmStatic
    fun getReportFiles(): List<File> = list(ANR_PREFIX)

    /** Stored crash reports. */
    @JvmStatic
    fun reportFiles(): List<File> = list(CRASH_PREFIX)

    private fun list(prefix: String): List<File> =
        reportDir().listFiles { f -> f.name.startsWith(prefix) && f.name.endsWith(".json") }?.toList() ?: emptyList()

    @JvmStatic
    fun threadDump(thread: Thread): String {
        val frames = JSONArray()
        thread.stackTrace.forEach { frames.put(it.toString()) }
        return frames.toString()
    }

    /** A thread is worth reporting when the app's own code is on its stack. */
    @JvmStatic
    fun isReportable(thread: Thread): Boolean = thread.stackTrace.any { isAppFrame(it) }

    /** A throwable is reported when the app's own code is on its stack or a cause's stack. */
    @JvmStatic
    fun isCrashReport(e: Throwable): Boolean {
        var t: Throwable? = e
        while (t != null) {
            if (t.stackTrace.any { isAppFrame(it) }) return true
            t = if (t.cause === t) null else t.cause
        }
        return false
    }

    private fun isAppFrame(frame: StackTraceElement): Boolean =
        platformPrefixes.none { frame.className.startsWith(it) }

    /**
     * Posts {key: reports} to the backend named by the whatsup.backend setting and hands the answer
     * to the callback. Without that setting there is no report host, which is answered as an error.
     */
    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, callback: (IntentUtils) -> Unit) {
        val backend = System.getProperty("whatsup.backend")
        if (backend.isNullOrEmpty()) {
            callback(IntentUtils("No report host", null))
            return
        }
        val body = JSONObject().put(key, reports).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.trimEnd('/') + REPORTS_PATH + key).post(body).build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(IntentUtils(e.toString(), null))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val text = it.body?.string()
                    if (!it.isSuccessful) {
                        callback(IntentUtils("HTTP ${it.code}", null))
                        return
                    }
                    val json = try {
                        JSONObject(text ?: "")
                    } catch (e: Exception) {
                        null
                    }
                    callback(IntentUtils(null, json))
                }
            }
        })
    }
}
