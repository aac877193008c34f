package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.contests]. */
internal object ContestsField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "contests",
    "getContests()Lio/realm/kotlin/types/RealmList;",
    0
) {
    /**
     * The receiver must be a KmmExperienceModel; anything else throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).contests

    /**
     * A null value or one that is not a RealmList throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).contests = value as RealmList<ContestModel>
    }
}
