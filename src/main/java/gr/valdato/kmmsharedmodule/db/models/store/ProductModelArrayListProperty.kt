/*
 * Wraps the productModelArrayList list of KmmStorePackageModel in a mutable property reference, so
 * generic code can read it or swap in another list.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>

internal object ProductModelArrayListProperty :
    MutablePropertyReference1Impl(KmmStorePackageModel::class.java, "productModelArrayList",
        "getProductModelArrayList()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).productModelArrayList

    // Element types are erased at the cast, so a list of the wrong items is stored without error.
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).productModelArrayList = asRealmList(value)
    }
}
