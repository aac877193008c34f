/*
 * Wraps the countriesList list of KmmStorePackageModel in a mutable property reference for reads
 * and writes through untyped arguments.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>

internal object CountriesListProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "countriesList", "getCountriesList()Lio/realm/kotlin/types/RealmList;", 0) {
    // A receiver that is not a KmmStorePackageModel throws ClassCastException before the field is
    // touched.
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).countriesList

    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).countriesList = asRealmList(value)
    }
}
