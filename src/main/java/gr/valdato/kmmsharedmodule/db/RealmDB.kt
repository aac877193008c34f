/*
 * Opens the encrypted Realm with the ENCRYPTED schema, a fixed file name and a fixed schema
 * version. The first attempt migrates with EncryptedRealmMigrations. If that open throws, the
 * error is logged, the file is deleted and the realm is reopened with
 * deleteRealmIfMigrationNeeded.
 */
package gr.valdato.kmmsharedmodule.db

import gr.valdato.kmmsharedmodule.base.LogProvider
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object RealmDB {
    const val ENCRYPTED_REALM = "ENCRYPTED_REALM"

    private const val defaultRealmKey = "1234567812345678123456781234567812345678123456781234567812345678"
    private const val databaseName = "defaultKMMV4"
    private const val encryptedRealmFileName = "${databaseName}.realm.enc"

    /**
     * Raising this value makes the next open run EncryptedRealmMigrations, which empties the
     * realm.
     */
    private const val encryptedRealmVersion: Long = 120L

    private fun deleteEncryptedRealm() {
        try {
            Realm.deleteRealm(getRealmEncryptedConfig())
        } catch (e: Exception) {
            LogProvider.getLogger()?.logError("RealmDB", "deleteEncryptedRealm\n " + e.stackTraceToString(), null)
        }
    }

    private fun getRealmEncryptedConfig(deleteRealmIfMigrationNeeded: Boolean = false): RealmConfiguration {
        // The key is the bytes of getLanguageCode; when that is null, the 64-character default
        // yields 64 bytes.
        val dbEncryptionKey = LogProvider.getUserPreferences()?.getLanguageCode() ?: defaultRealmKey

        val realmConfig: RealmConfiguration.Builder = RealmConfiguration.Builder(
            ENCRYPTED
        ).schemaVersion(encryptedRealmVersion)
            .encryptionKey(dbEncryptionKey.toByteArray())
            .name(encryptedRealmFileName)

        if (deleteRealmIfMigrationNeeded)
            realmConfig.deleteRealmIfMigrationNeeded()
        else
            realmConfig.migration(EncryptedRealmMigrations())
        return realmConfig.build()
    }

    fun initRealmEncrypted(): Realm {
        return try {
            Realm.open(getRealmEncryptedConfig())
        } catch (e: Exception) {
            LogProvider.getLogger()?.logError("RealmDB", "initRealmEncrypted\n " + e.stackTraceToString(), null)
            // Deleting first lets the reopen start from an empty file; an exception from the
            // reopen reaches the caller.
            deleteEncryptedRealm()
            Realm.open(getRealmEncryptedConfig(deleteRealmIfMigrationNeeded = true))
        }
    }
}
