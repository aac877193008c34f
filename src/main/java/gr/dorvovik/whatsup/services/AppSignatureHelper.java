package gr.dorvovik.whatsup.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The SMS Retriever hash of this app: the first 11 Base64 characters of the SHA-256 of
 * "package signature", as the login SMS carries it at its end.
 */
public class AppSignatureHelper {

    private final Context context;

    public AppSignatureHelper(Context context) {
        this.context = context;
    }

    /**
     * The hash for the first signing certificate, or "" when it can't be computed.
     */
    public String getAppHash() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            String appInfo = context.getPackageName() + " " + signatures[0].toCharsString();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = Arrays.copyOfRange(digest.digest(appInfo.getBytes(StandardCharsets.UTF_8)), 0, 9);
            String base64 = Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64.substring(0, 11);
        } catch (Exception e) {
            return "";
        }
    }
}
