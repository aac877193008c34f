/*
 * Builds, reads and writes crash and ANR reports: the Builder makes one from a throwable, from an
 * ANR trace or from a stored file, send writes it as JSON into the report directory, and delete
 * removes the file. Only a report with a type, a time and a call stack is valid, and sorting puts
 * the newest first.
 */
package qc

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** One crash or ANR report, kept as a JSON file in the report directory until it is uploaded. */
class CrashReportFile private constructor(
    private val file: File,
    private val type: Type?,
    private val timestamp: Long?,
    private val reason: String?,
    private val callstack: String?,
) : Comparable<CrashReportFile> {

    /**
     * The prefix starts each file name, which is how CrashReportStore lists crash and ANR files
     * apart.
     */
    enum class Type(val prefix: String) {
        CrashReport(CrashReportStore.CRASH_PREFIX),
        AnrReport(CrashReportStore.ANR_PREFIX),
    }

    fun isValid(): Boolean = type != null && timestamp != null && callstack != null

    /** Newest report first; reports without a time go last. */
    override fun compareTo(other: CrashReportFile): Int {
        val ts = timestamp ?: return 1
        val otherTs = other.timestamp ?: return -1
        // The comparison is reversed: this at 200 and other at 100 gives 100.compareTo(200) = -1,
        // so the newer report sorts first.
        return otherTs.compareTo(ts)
    }

    /** Stores the report so the next upload sends it. */
    fun send() {
        if (!isValid()) return
        file.parentFile?.mkdirs()
        file.writeText(toString())
    }

    fun delete(): Boolean = file.delete()

    override fun toString(): String {
        val json = JSONObject()
        json.put("type", type?.name)
        json.put("timestamp", timestamp)
        json.put("reason", reason)
        json.put("callstack", callstack)
        return json.toString()
    }

    object Builder {
        /** An ANR report: the process's short message and the main thread's trace. */
        @JvmStatic
        fun create(shortMsg: String?, trace: String): CrashReportFile =
            build(Type.AnrReport, shortMsg, trace)

        @JvmStatic
        fun create(e: Throwable, type: Type): CrashReportFile {
            var root = e
            // The deepest cause names the reason; the identity check stops on a throwable that is
            // its own cause.
            while (root.cause != null && root.cause !== root) root = root.cause!!
            val frames = JSONArray()
            var t: Throwable? = e
            // Frames of the throwable, then of each cause, go into one flat JSON array of strings.
            while (t != null) {
                t.stackTrace.forEach { frames.put(it.toString()) }
                t = if (t.cause === t) null else t.cause
            }
            return build(type, "${root.javaClass.name}: ${root.message}", frames.toString())
        }

        @JvmStatic
        fun fromFile(file: File): CrashReportFile {
            // A file that can't be read or parsed gives a report whose fields are all null, which
            // isValid rejects.
            val json = try {
                JSONObject(file.readText())
            } catch (e: Exception) {
                null
            }
            val type = json?.optString("type")?.let { name -> Type.entries.firstOrNull { it.name == name } }
            val timestamp = if (json?.has("timestamp") == true) json.optLong("timestamp") else null
            val reason = json?.optString("reason")
            val callstack = if (json?.has("callstack") == true) json.optString("callstack") else null
            return CrashReportFile(file, type, timestamp, reason, callstack)
        }

        private fun build(type: Type, reason: String?, callstack: String): CrashReportFile {
            val timestamp = System.currentTimeMillis()
            val file = File(CrashReportStore.reportDir(), "${type.prefix}$timestamp.json")
            return CrashReportFile(file, type, timestamp, reason, callstack)
        }
    }
}
