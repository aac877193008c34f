package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A titled group of experiences and the users it is shown to.
 */
open class ExperiencesGroupsModel() : RealmObject() {
    var title: String? = null
    var position: Int = 0
    var experiences: RealmList<ExperiencesModel> = RealmList()
    var availableOnlyForUserLists: RealmList<String> = RealmList()
    var notAvailableOnlyForUserLists: RealmList<String> = RealmList()
    var onlyForRatePlan: RealmList<String> = RealmList()

    /** A group of this title and position that the stored group's visibility lists apply to, with no experiences yet. */
    constructor(title: String?, position: Int, group: ExperiencesGroupsModel) : this() {
        this.title = title
        this.position = position
        availableOnlyForUserLists = group.availableOnlyForUserLists
        notAvailableOnlyForUserLists = group.notAvailableOnlyForUserLists
        onlyForRatePlan = group.onlyForRatePlan
    }

    /** A group of just this experience, titled by its category like the stored groups. */
    constructor(experience: ExperiencesModel) : this() {
        title = experience.categoryId
        experiences.add(experience)
    }

    companion object {
        /** The stored groups, detached. */
        @JvmStatic
        fun getAllModels(): ArrayList<ExperiencesGroupsModel> {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return ArrayList()
            return ArrayList(realm.copyFromRealm(realm.where(ExperiencesGroupsModel::class.java).findAll()))
        }
    }
}
