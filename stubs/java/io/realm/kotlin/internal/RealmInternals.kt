// Stand-in for Realm Kotlin's internals (see io/realm/kotlin/Realm.kt for why): copying objects
// in and out of the in-memory store, and the query filter.
package io.realm.kotlin.internal

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

internal object RealmCopier {
    private fun fields(clazz: Class<*>): List<Field> =
        generateSequence(clazz) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) }
            .onEach { it.isAccessible = true }
            .toList()

    /** Copies an object graph; each copied stored-model object is handed to onObject once. */
    private fun copy(value: Any?, seen: IdentityHashMap<Any, Any>, onObject: (Any) -> Unit): Any? = when (value) {
        null -> null
        is BaseRealmObject -> seen[value] ?: run {
            val copy = value.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            seen[value] = copy
            fields(value.javaClass).forEach { it.set(copy, copy(it.get(value), seen, onObject)) }
            onObject(copy)
            copy
        }
        is RealmList<*> -> RealmList(value.map { copy(it, seen, onObject) }.toMutableList())
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseRealmObject> store(instance: T, onObject: (Any) -> Unit): T =
        copy(instance, IdentityHashMap(), onObject) as T

    @Suppress("UNCHECKED_CAST")
    fun <T> detach(instance: T): T = copy(instance, IdentityHashMap()) {} as T

    fun read(obj: Any, property: String): Any? {
        val field = fields(obj.javaClass).firstOrNull { it.name == property }
            ?: throw IllegalArgumentException("${obj.javaClass.simpleName} has no property '$property'")
        return field.get(obj)
    }
}

/** "TRUEPREDICATE" or conditions "property == $n" (or "=") joined by AND. */
internal class RealmFilter(query: String, private val args: Array<out Any?>) {
    /**
     * Only TRUEPREDICATE or equality conditions joined by AND are read, and anything else throws.
     * Realm Kotlin's query language also takes other operators, OR, sorting and limits.
     */
    private val conditions: List<Pair<String, Int>> =
        if (query.trim() == "TRUEPREDICATE") emptyList()
        else query.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).map { condition ->
            val match = Regex("^\\s*(\\w+)\\s*==?\\s*\\$(\\d+)\\s*$").find(condition)
                ?: throw IllegalArgumentException("Unsupported query: $query")
            match.groupValues[1] to match.groupValues[2].toInt()
        }

    fun matches(obj: Any): Boolean = conditions.all { (property, index) ->
        val value = RealmCopier.read(obj, property)
        val arg = args[index]
        // Both numbers are cut to Long before the comparison, so a stored 1.5 matches an argument
        // of 1, which Realm Kotlin would not match.
        if (value is Number && arg is Number) value.toLong() == arg.toLong() else value == arg
    }
}
