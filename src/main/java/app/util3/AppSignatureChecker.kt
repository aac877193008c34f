/*
 * Decides whether the device looks like an emulator from Build model, product and fingerprint
 * strings, and whether the installed package is signed by a certificate whose SHA-1 hex digest
 * equals a fixed value. hasValidSignature picks request flags and a signer accessor by SDK level,
 * hashes each signer through sha1Hex and toHex, and compares the result with equalsSafe. A failed
 * package lookup or a missing signer list is reported through the application's crash reporter and
 * counts as invalid.
 */
package app.util3

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import app.util3.StringUtils.equalsSafe
import android.os.Build
import logging.AppLogger
import gr.dorvovik.whatsup.DSQApplication
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Insure that the Application is not run under an emulator and is signed correctly.
 * */
class AppSignatureChecker {

    private var instance: AppSignatureChecker? = null

    /**
     * Either check alone is enough to return true.
     */
    fun isEmulator(): Boolean = isEmulatorModel() || isEmulatorFingerprint()

    /**
     * Creates an instance on the first call and stores it in the instance field, so later calls on
     * the same object return that stored instance.
     */
    fun getInstance(): AppSignatureChecker {
        if (instance == null) {
            instance = AppSignatureChecker()
        }
        return instance!!
    }

    private fun isEmulatorFingerprint(): Boolean {
        // This is a substring match, so a fingerprint that contains "generic" or "unknown"
        // anywhere counts.
        return Build.FINGERPRINT.contains("generic") ||
                Build.FINGERPRINT.contains("unknown")
    }

    private fun isEmulatorModel(): Boolean {
        // These are whole-string, case-insensitive comparisons, unlike the substring test on the
        // fingerprint.
        return Build.MODEL.equals("google_sdk", ignoreCase = true) ||
                Build.PRODUCT.equals("Emulator", ignoreCase = true) ||
                Build.PRODUCT.equals("sdk", ignoreCase = true)
    }

    fun hasValidSignature(context: Context): Boolean {
        val packageInfo: PackageInfo?
        try {
            // The package name comes from the application context rather than the passed one, and
            // the flags must match the accessor getSigners uses on the same SDK level so the
            // signer data it reads is filled in.
            packageInfo = context.packageManager.getPackageInfo(
                DSQApplication.getAppContext().packageName,
                getPackageFlags(),
            )
        } catch (e: PackageManager.NameNotFoundException) {
            val message = e.message.orEmpty()
            println(message)
            DSQApplication.reportCrash("NoAppSignature", "packageInfo is null", "", "")
            // A package that cannot be found is treated the same as a bad signature.
            return false
        }
        // Null or empty signer arrays skip the comparison and fall through to the report below.
        if (getSigners(packageInfo) != null && getSigners(packageInfo)?.isEmpty() != true) {
            var isCertValid = false
            // Every signer is compared without stopping early, so one match among several signers
            // is enough for true.
            getSigners(packageInfo)!!.forEach { cert ->
                // SHA-1 of the expected signing certificate
                if (equalsSafe(
                        "C9A53620FB7CD281501235861837CC2A4E48AA27",
                        sha1Hex(cert.toByteArray()),
                    )
                ) {
                    isCertValid = true
                }
            }
            return isCertValid
        }
        DSQApplication.reportCrash("NoAppSignature", "app has no signatures", "", "")
        return false
    }

    private fun getPackageFlags(): Int {
        // API 28 (P) and above ask for signing certificates; older levels ask for the legacy
        // signatures field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }
    }

    private fun getSigners(packageInfo: PackageInfo?): Array<Signature>? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo?.signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            return packageInfo?.signatures
        }
    }

    private fun sha1Hex(sig: ByteArray?): String? {
        val sigAlgorithm: MessageDigest? = try {
            MessageDigest.getInstance("SHA1")
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logException(e)
            null
        }
        if (sig != null) {
            sigAlgorithm?.update(sig)
        }
        val digest: ByteArray? = sigAlgorithm?.digest()
        return digest?.let { toHex(it) }
    }

    private fun toHex(bytes: ByteArray): String {
        val hexChars = "0123456789ABCDEF"
        // Output is uppercase with two characters per byte, so a 20-byte SHA-1 digest gives the 40
        // characters that the expected constant has.
        return buildString(2 * bytes.size) {
            for (b in bytes) {
                // Masking to 0..255 stops negative bytes from sign-extending; byte -1 becomes 0xFF
                // and is written as "FF".
                val v = b.toInt() and 0xFF
                append(hexChars[v ushr 4])
                append(hexChars[v and 0x0F])
            }
        }
    }
}
