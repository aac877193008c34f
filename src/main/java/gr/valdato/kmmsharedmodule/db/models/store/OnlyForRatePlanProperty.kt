/*
 * Wraps the onlyForRatePlan list of KmmStorePackageModel in a mutable property reference for reads
 * and whole-list replacement through untyped arguments.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>

internal object OnlyForRatePlanProperty :
    MutablePropertyReference1Impl(KmmStorePackageModel::class.java, "onlyForRatePlan",
        "getOnlyForRatePlan()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).onlyForRatePlan

    // A null value or a non-RealmList fails the cast and leaves the field unchanged.
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).onlyForRatePlan = asRealmList(value)
    }
}
