package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.locations]. */
internal object LocationsField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "locations",
    "getLocations()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * Casting the receiver throws for any type other than KmmExperienceModel.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).locations

    /**
     * Values other than a RealmList throw; elements stay unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).locations = value as RealmList<KmmExperienceLocationModel>
    }
}
