package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.onlyForRatePlan]. */
internal object OnlyForRatePlanField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "onlyForRatePlan",
    "getOnlyForRatePlan()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * A receiver that is null or not a KmmExperienceModel makes this cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).onlyForRatePlan

    /**
     * A null or non-RealmList value throws; element types go unchecked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).onlyForRatePlan = value as RealmList<String>
    }
}
