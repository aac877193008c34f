// Stand-in for Realm Kotlin (io.realm.kotlin:library-base 3.0.0), because its native library
// (cinterop-jvm) ships for x86_64 Linux only and the tests must also run on arm64, and its
// compiler plugin does not load in this Maven build as published. An in-memory store with only
// the calls the code makes; see Realm.kt.
package io.realm.kotlin.ext

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.internal.RealmCopier
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject

fun <E> realmListOf(vararg elements: E): RealmList<E> = RealmList(elements.toMutableList())

fun <E> Iterable<E>.toRealmList(): RealmList<E> = RealmList(toMutableList())

inline fun <reified T : TypedRealmObject> TypedRealm.query(query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> =
    query(T::class, query, *args)

/** A detached copy: changing it leaves the stored object as it is. */
fun <T : TypedRealmObject> T.copyFromRealm(): T = RealmCopier.detach(this)

fun <T : TypedRealmObject> Iterable<T>.copyFromRealm(): List<T> = map { RealmCopier.detach(it) }
