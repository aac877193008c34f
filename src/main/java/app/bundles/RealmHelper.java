/*
 * Opens the default Realm and configures it as an encrypted store. getRealm returns the default
 * instance; on a file error it deletes the encrypted file, reconfigures with the key from
 * DSQApplication and tries again, returning null at the third failure. initEncryptedRealm deletes
 * any unencrypted default file, sets a configuration at schema version 33, and falls back to
 * migrateWithDelete, which lets Realm delete the file when migration is needed and deletes it
 * itself before one more attempt.
 */
package app.bundles;

import android.content.Context;
import android.util.Log;

import gr.dorvovik.whatsup.DSQApplication;

import io.realm.exceptions.RealmFileException;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class RealmHelper {
    /**
     * Static and never reset, so the retry limits hold for the whole process, across calls.
     */
    private static boolean migrationRetried = false;
    private static int retryCount = 0;


    public static Realm getRealm(Context context) {

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
        }
        catch (RealmFileException e) {
            e.printStackTrace();
            Log.e("DBHelper", "Realm wrong Key");
            String key = DSQApplication.loadOrCreateDbKey();
            File file = new File("/data/data/gr.dorvovik.whatsup/files/default.realm.enc");
            file.delete();
            initEncryptedRealm(context, key);
            retryCount++;

            // Counting starts at the first failure: failures one and two recurse, and the third
            // returns null, so a null result must be handled by callers.
            if (retryCount >= 3) {
                return null;
            }
            realm = getRealm(context);
        }
        return realm;
    }

    public static void initEncryptedRealm(Context context, String key) {
        try {

            Realm.init(context);

            try {
                File file =
                    new File("/data/data/gr.dorvovik.whatsup/files/default.realm");

                if (file.exists()) {
                    file.delete();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            DSQApplication.logDebug("InitRealmHelper", "InitEncryptedRealm");
            // The key's bytes become the encryption key, so the same key must be supplied on every
            // start to open the file.
            RealmConfiguration config =
                new RealmConfiguration.Builder().
                    schemaVersion(33). migration(new NoOpMigration()). name("default.realm.enc").

                    allowWritesOnUiThread(true)
                                                .encryptionKey(key.getBytes()).
                    allowQueriesOnUiThread(true).

                    build();
            DSQApplication.logDebug("InitRealmHelper", "SetRealmConfiguration");
                Realm.setDefaultConfiguration(config);
        }
        catch (Exception e) {
            e.printStackTrace();


            migrateWithDelete(key);
        }
    }

    private static void migrateWithDelete(String key) {


        DSQApplication.logDebug("InitRealmHelper", "MigrateWithDelete");
        try {
            Realm.removeDefaultConfiguration();
            RealmConfiguration config =
                new RealmConfiguration.
                    Builder(). schemaVersion(33).
                    deleteRealmIfMigrationNeeded(). name(
                    "default.realm.enc").

                    allowWritesOnUiThread(true)
                                                .encryptionKey(key.getBytes()).
                    allowQueriesOnUiThread(true).

                    build();
                DSQApplication.logDebug("InitRealmHelper", "InitSuccessfullyWithDelete");
                Realm.setDefaultConfiguration(config);
        }
        catch (Exception e) {
            DSQApplication.logDebug("InitRealmHelper", "DeleteRealmFile");

            File file = new File(
                "/data/data/gr.dorvovik.whatsup/files/default.realm.enc");
            file.delete();
            // The flag allows a single retry after deleting the file; a second failure is only
            // logged and leaves any earlier default configuration removed.
            if (!migrationRetried) {
                DSQApplication.logDebug("InitRealmHelper", "RetryToInitializeRealm");
                migrationRetried = true;
                migrateWithDelete(key);
            }
        }
    }
}
