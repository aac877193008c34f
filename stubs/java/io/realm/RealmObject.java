// Stand-in for Realm Java's RealmObject base class (in-memory Realm stand-in, see Realm.java).
package io.realm;

public abstract class RealmObject implements RealmModel {
    public final void deleteFromRealm() {
        Realm.removeEverywhere(this);
    }
}
