package gr.valdato.kmmsharedmodule.logic.experiences.helpers

import gr.valdato.kmmsharedmodule.base.ServiceRegistry
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGroupModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMainModel
import io.realm.kotlin.ext.toRealmList

object ExperiencesFilteringUtils {
    /**
     * The groups with the experiences this user may see (the app decides per experience: user
     * lists, rate plan, active contest); a group left with no experience and no event is dropped.
     * Without an app-side provider every experience is kept.
     */
    fun filterExperienceGroupsForUserProperties(experienceModel: KmmExperienceMainModel?): ArrayList<KmmExperienceGroupModel>? {
        val provider = ServiceRegistry.getProvider()
        return experienceModel?.experienceGroups
            ?.onEach { group ->
                group.experiences = group.experiences.filter { provider?.isExperienceEligible(it.id) ?: true }.toRealmList()
            }
            ?.filter { it.experiences.isNotEmpty() || it.xpEventsList.isNotEmpty() }
            ?.let { ArrayList(it) }
    }
}
