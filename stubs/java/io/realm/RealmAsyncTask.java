// Stand-in for Realm Java's io.realm.RealmAsyncTask (the async-transaction handle), because Realm Java
// can't run off a device; app.concurrent.TaskHandle implements it and nothing calls its members.
package io.realm;

public interface RealmAsyncTask {
}
