// Stand-in for Realm Java's RealmMigration (in-memory Realm stand-in, see Realm.java).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
