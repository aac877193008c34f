/*
 * Wraps the notAvailableOnlyForUserLists list of KmmStorePackageModel in a mutable property
 * reference. Code with only untyped receivers and values can read or replace the whole list.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>

internal object NotAvailableOnlyForUserListsProperty :
    MutablePropertyReference1Impl(KmmStorePackageModel::class.java, "notAvailableOnlyForUserLists",
        "getNotAvailableOnlyForUserLists()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).notAvailableOnlyForUserLists

    // The list is assigned as given after a cast that checks only its RealmList type, not its
    // elements.
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).notAvailableOnlyForUserLists = asRealmList(value)
    }
}
