/*
 * Turns any schema migration of the encrypted realm into a deletion of every stored object.
 */
package gr.valdato.kmmsharedmodule.db

import io.realm.kotlin.migration.AutomaticSchemaMigration

class EncryptedRealmMigrations: AutomaticSchemaMigration {
    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        migrationContext.newRealm.deleteAll()
    }
}
