/*
 * Singleton property reference to KmmExperienceModel.questionnaire; get reads the list and set
 * replaces it, each after casting the receiver, which throws for any other type.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Mutable property reference to [KmmExperienceModel.questionnaire]. */
internal object QuestionnaireField : MutablePropertyReference1Impl(
    KmmExperienceModel::class.java,
    "questionnaire",
    "getQuestionnaire()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as KmmExperienceModel).questionnaire

    /**
     * Only the RealmList type is checked here, because erasure leaves MoreInfoItemModel elements
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as KmmExperienceModel).questionnaire = value as RealmList<MoreInfoItemModel>
    }
}
