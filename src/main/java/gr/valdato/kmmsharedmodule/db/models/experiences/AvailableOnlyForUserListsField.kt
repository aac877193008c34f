/*
 * Exposes KmmExperienceModel.availableOnlyForUserLists as a singleton mutable property reference,
 * giving Kotlin's MutablePropertyReference1Impl the owner class, property name and JVM getter
 * signature; both methods cast the receiver, so a receiver of any other type throws.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.availableOnlyForUserLists]. */
internal object AvailableOnlyForUserListsField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "availableOnlyForUserLists",
    "getAvailableOnlyForUserLists()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * The value comes back typed Any?, so callers must cast it back to RealmList<String>.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).availableOnlyForUserLists

    /**
     * Generics are erased, so non-String elements are not rejected here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).availableOnlyForUserLists = value as RealmList<String>
    }
}
