/*
 * Wraps the availableOnlyForUserLists list of KmmStorePackageModel in a mutable property
 * reference. Callers that hold only untyped values can read or replace the list through get and
 * set.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>

internal object AvailableOnlyForUserListsProperty :
    MutablePropertyReference1Impl(KmmStorePackageModel::class.java, "availableOnlyForUserLists",
        "getAvailableOnlyForUserLists()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).availableOnlyForUserLists

    // The cast checks only that value is a RealmList, so null or any other type throws before the
    // field changes.
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).availableOnlyForUserLists = asRealmList(value)
    }
}
