// Stand-in for Realm Java's sync App (io.realm.mongodb.App), because the in-memory Realm stand-in
// (see io/realm/Realm.java) has no sync; nothing here calls its members.
package io.realm.mongodb;

public class App {
}
