/*
 * Wraps the bundles list of KmmStorePackageModel in a mutable property reference, so code holding
 * untyped receivers and values can read or replace it.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>

internal object BundlesProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "bundles", "getBundles()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).bundles

    // Element types are not checked here, so a mismatched list fails only when its items are used.
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).bundles = asRealmList(value)
    }
}
