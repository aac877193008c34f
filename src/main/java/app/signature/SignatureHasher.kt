/*
 * Builds a string for the app's signing certificates by hashing each signature with SHA-1,
 * Base64-encoding each hash and joining the results with colons; returns an empty string when
 * either lookup fails.
 */
package app.signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {
    @JvmStatic
    fun getSignatureSha1(ctx: Context): String {
        try {
            @SuppressLint("PackageManagerGetSignatures") val info = ctx.packageManager.getPackageInfo(ctx.packageName,
                    PackageManager.GET_SIGNATURES)
            val sb = StringBuilder()
            val md = MessageDigest.getInstance("SHA1")
            for (signature in info.signatures) {
                md.update(signature.toByteArray())
                // digest() also resets the MessageDigest, so each signature is hashed on its own;
                // Base64.DEFAULT ends each encoding with a newline.
                sb.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
                sb.append(":") // separator
            }
            // Drops the trailing colon, so two signatures give "A\n:B\n"; with no signatures the
            // builder stays empty.
            if (sb.isNotEmpty()) sb.setLength(sb.length - 1)
            return sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}
