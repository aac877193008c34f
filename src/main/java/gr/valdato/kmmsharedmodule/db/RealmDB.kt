package gr.valdato.kmmsharedmodule.db

import cq.c_2
import dt.j_2
import dt.k_2
import gr.valdato.kmmsharedmodule.base.LogProvider

object RealmDB {
    const val ENCRYPTED_REALM = "ENCRYPTED_REALM"

    private const val defaultRealmKey = "1234567812345678123456781234567812345678123456781234567812345678"
    private const val databaseName = "defaultKMMV4"
    private const val encryptedRealmFileName = "${databaseName}.realm.enc"

    private const val encryptedRealmVersion: Long = 120L

    private fun deleteEncryptedRealm() {
        try {
            j_2.c(getRealmEncryptedConfig())
        } catch (e: Exception) {
            c_2.b("RealmDB", "deleteEncryptedRealm\n " + e.stackTraceToString())
        }
    }

    private fun getRealmEncryptedConfig(deleteRealmIfMigrationNeeded: Boolean = false): k_2 {
        val dbEncryptionKey = LogProvider.getUserPreferences()?.getLanguageCode() ?: defaultRealmKey

        val realmConfig: k_2.a_2 = k_2.a_2(
            ENCRYPTED
        ).o(encryptedRealmVersion)
            .b(dbEncryptionKey.toByteArray())
            .w(encryptedRealmFileName)

        if (deleteRealmIfMigrationNeeded)
            realmConfig.s()
        else
            realmConfig.v(EncryptedRealmMigrations())
        return realmConfig.r()
    }

    fun initRealmEncrypted(): j_2 {
        return try {
            j_2.d(getRealmEncryptedConfig())
        } catch (e: Exception) {
            c_2.b("RealmDB", "initRealmEncrypted\n " + e.stackTraceToString())
            deleteEncryptedRealm()
            j_2.d(getRealmEncryptedConfig(deleteRealmIfMigrationNeeded = true))
        }
    }
}
