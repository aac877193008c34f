// Stand-in for Realm Java's io.realm.mongodb.App (the Atlas App Services client), because Realm Java
// can't run off a device; app.realm.AppBoundComponent holds one and nothing calls its members.
package io.realm.mongodb;

public class App {
}
