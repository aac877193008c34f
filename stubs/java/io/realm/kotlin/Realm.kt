// Stand-in for Realm Kotlin (io.realm.kotlin:library-base 3.0.0), because its native library
// (cinterop-jvm) ships for x86_64 Linux only and the tests must also run on arm64, and its
// compiler plugin does not load in this Maven build as published. An in-memory store with only
// the calls the code makes: open a Realm from a configuration, write (copy objects in, delete a
// class or everything), query a class with "property == $n" conditions joined by AND, and detach
// copies. Data lives as long as the opened Realm; each open starts empty.
package io.realm.kotlin

import io.realm.kotlin.internal.RealmCopier
import io.realm.kotlin.internal.RealmFilter
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

interface TypedRealm {
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>

    fun <T : TypedRealmObject> copyFromRealm(obj: T): T = RealmCopier.detach(obj)
}

/** Objects are kept per class; objects nested in a stored object are stored under their own class too. */
open class MutableRealm internal constructor(internal val tables: MutableMap<KClass<*>, MutableList<Any>>) : TypedRealm {

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        val filter = RealmFilter(query, args)
        @Suppress("UNCHECKED_CAST")
        return RealmQuery { synchronized(tables) { (tables[clazz] ?: emptyList<Any>()).filter(filter::matches) as List<T> } }
    }

    fun <T : BaseRealmObject> copyToRealm(instance: T): T =
        RealmCopier.store(instance) { stored -> tables.getOrPut(stored::class) { ArrayList() }.add(stored) }

    fun delete(clazz: KClass<out BaseRealmObject>) {
        tables.remove(clazz)
    }

    fun deleteAll() {
        tables.clear()
    }
}

class Realm private constructor(val configuration: RealmConfiguration) : MutableRealm(LinkedHashMap()) {

    fun <R> writeBlocking(block: MutableRealm.() -> R): R = synchronized(tables) { block() }

    suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    fun close() = Unit

    companion object {
        fun open(configuration: RealmConfiguration): Realm = Realm(configuration)

        fun deleteRealm(configuration: RealmConfiguration) = Unit
    }
}

class RealmConfiguration private constructor(
    val schema: Set<KClass<out TypedRealmObject>>,
    val name: String,
    val schemaVersion: Long,
    val encryptionKey: ByteArray?,
    val deleteRealmIfMigrationNeeded: Boolean,
    val migration: AutomaticSchemaMigration?
) {
    class Builder(private val schema: Set<KClass<out TypedRealmObject>>) {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var encryptionKey: ByteArray? = null
        private var deleteIfNeeded = false
        private var migration: AutomaticSchemaMigration? = null

        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(version: Long) = apply { schemaVersion = version }
        fun encryptionKey(key: ByteArray) = apply { encryptionKey = key }
        fun deleteRealmIfMigrationNeeded() = apply { deleteIfNeeded = true }
        fun migration(migration: AutomaticSchemaMigration, resolveEmbeddedObjectConstraints: Boolean = false) =
            apply { this.migration = migration }

        fun build() = RealmConfiguration(schema, name, schemaVersion, encryptionKey, deleteIfNeeded, migration)
    }
}
