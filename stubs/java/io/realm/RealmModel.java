// Stand-in for Realm Java's RealmModel marker (in-memory Realm stand-in, see Realm.java).
package io.realm;

public interface RealmModel {
}
