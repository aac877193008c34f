// Stand-in for Realm Kotlin (io.realm.kotlin:library-base 3.0.0), because its native library
// (cinterop-jvm) ships for x86_64 Linux only and the tests must also run on arm64, and its
// compiler plugin does not load in this Maven build as published. An in-memory store with only
// the calls the code makes; see Realm.kt.
package io.realm.kotlin.dynamic

interface DynamicRealm

interface DynamicMutableRealm : DynamicRealm {
    fun deleteAll()
}
