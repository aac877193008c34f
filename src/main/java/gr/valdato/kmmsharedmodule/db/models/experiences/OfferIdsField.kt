package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.offerIds]. */
internal object OfferIdsField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "offerIds",
    "getOfferIds()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * Throws rather than returning null when the receiver has the wrong type.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).offerIds

    /**
     * A null value throws; the list is never null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).offerIds = value as RealmList<String>
    }
}
