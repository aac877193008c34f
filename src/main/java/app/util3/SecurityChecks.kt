/*
 * Decides whether the device looks compromised and builds the Intent that opens
 * RootedWarningActivity. isDeviceCompromised runs these checks in order: root detection through
 * RootBeer, the app signature, a scan of process names, then the emulator check. It returns true
 * at the first check that fires. Every check reads the application context from DSQApplication.
 */
package app.util3

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.activities.RootedWarningActivity
import com.scottyab.rootbeer.RootBeer

object SecurityChecks {
    private fun isFridaProcessRunning(): Boolean {
        val activityManager =
            DSQApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val runningAppProcesses = activityManager?.runningAppProcesses
        // Returns true on the first visible process whose name contains "fridaserver"; a missing
        // service or process list gives false.
        runningAppProcesses?.forEach { processInfo ->
            if (processInfo.processName.contains("fridaserver")) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun createRootedWarningIntent(context: Context, origin: String?): Intent {
        val intent = Intent(context, RootedWarningActivity::class.java)
        intent.putExtra("origin", origin)
        return intent
    }

    @JvmStatic
    fun isRootedDevice(): Boolean {
        // An exception from the root check is logged and treated as not rooted.
        return try {
            RootBeer(DSQApplication.getContext()).isRooted
        } catch (e: Exception) {
            println(e.message ?: "")
            false
        }
    }

    @JvmStatic
    fun isFridaDetected(): Boolean {
        return isFridaProcessRunning()
    }


    @JvmStatic
    fun isDeviceCompromised(): Boolean {
        if (isRootedDevice()) {
            return true
        }

        val signatureChecker = AppSignatureChecker().getInstance()
        // Only an explicit false fails this check, so a null checker instance skips it.
        if (signatureChecker?.hasValidSignature(DSQApplication.getContext()) == false) {
            return true
        }

        if (isFridaDetected()) {
            return true
        }

        val emulatorChecker = AppSignatureChecker().getInstance()
        // A null checker here also yields false.
        return emulatorChecker?.isEmulator() == true
    }
}
