package app.bundles;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * The migration of the encrypted Realm: it changes nothing, so a schema change keeps the data as
 * it is.
 */
public class NoOpMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
