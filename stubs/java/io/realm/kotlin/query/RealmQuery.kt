// Stand-in for Realm Kotlin (io.realm.kotlin:library-base 3.0.0), because its native library
// (cinterop-jvm) ships for x86_64 Linux only and the tests must also run on arm64, and its
// compiler plugin does not load in this Maven build as published. An in-memory store with only
// the calls the code makes; see Realm.kt.
package io.realm.kotlin.query

/** The stored objects of one class that match a filter, in the order they were stored. */
class RealmQuery<T> internal constructor(private val matches: () -> List<T>) {
    fun find(): RealmResults<T> = RealmResults(matches())

    fun first(): RealmSingleQuery<T> = RealmSingleQuery { matches().firstOrNull() }
}

class RealmSingleQuery<T> internal constructor(private val match: () -> T?) {
    fun find(): T? = match()
}

class RealmResults<T> internal constructor(items: List<T>) : List<T> by ArrayList(items)
