package gr.dorvovik.whatsup.models

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A titled group of experiences and the users it is shown to.
 */
open class ExperiencesGroupsModel : RealmObject() {
    var title: String? = null
    var position: Int = 0
    var experiences: RealmList<ExperiencesModel> = RealmList()
    var availableOnlyForUserLists: RealmList<String> = RealmList()
    var notAvailableOnlyForUserLists: RealmList<String> = RealmList()
    var onlyForRatePlan: RealmList<String> = RealmList()

    /** The group's experiences, the same list as experiences. */
    fun getAllModels(): ArrayList<ExperiencesModel> = experiences
}
