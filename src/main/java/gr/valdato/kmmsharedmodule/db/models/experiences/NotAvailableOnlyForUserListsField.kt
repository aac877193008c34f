/*
 * Singleton mutable property reference for notAvailableOnlyForUserLists; get and set each cast the
 * receiver to KmmExperienceModel before reaching the field.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.notAvailableOnlyForUserLists]. */
internal object NotAvailableOnlyForUserListsField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "notAvailableOnlyForUserLists",
    "getNotAvailableOnlyForUserLists()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * The result is typed Any?, so the caller recasts it to RealmList<String>.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).notAvailableOnlyForUserLists

    /**
     * A null or non-RealmList value throws on the cast, while element types are erased and go
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).notAvailableOnlyForUserLists = value as RealmList<String>
    }
}
