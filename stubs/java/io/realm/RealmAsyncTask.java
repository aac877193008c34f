// Stand-in for Realm Java's RealmAsyncTask (in-memory Realm stand-in, see Realm.java): the handle of
// an asynchronous transaction, which its holder can cancel; nothing here calls its members.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
