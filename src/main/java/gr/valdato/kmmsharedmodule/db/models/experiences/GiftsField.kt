package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.gifts]. */
internal object GiftsField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "gifts",
    "getGifts()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * A null receiver throws instead of yielding null.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).gifts

    /**
     * The KmmExperienceGiftModel element type is erased, so it goes unchecked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).gifts = value as RealmList<KmmExperienceGiftModel>
    }
}
