package gr.valdato.kmmsharedmodule.db

import qt.a_2

class EncryptedRealmMigrations: a_2 {
    override fun migrate(migrationContext: a_2.a_3) {
        migrationContext.a().o()
    }
}
