// Stand-in for Realm Java's DynamicRealm (in-memory Realm stand-in, see Realm.java); the app's
// migration receives it and uses none of its members.
package io.realm;

public class DynamicRealm {
}
