// Stand-in for Realm Java's RealmAsyncTask (in-memory Realm stand-in, see Realm.java): the handle of
// an asynchronous transaction; nothing here calls its members.
package io.realm;

public interface RealmAsyncTask {
}
