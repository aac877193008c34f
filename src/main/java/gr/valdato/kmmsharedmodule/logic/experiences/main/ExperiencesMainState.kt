/*
 * Holds the experiences screen's display values in one copyable data class.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.main

import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGroupModel

data class ExperiencesMainState(
    var loading: Boolean = false,
    var title: String? = null,
    var categoriesList: ArrayList<KmmExperienceGroupModel>? = arrayListOf(),
    var categoryIndexSelected: Int = 0,
    var teaser: KmmTeaserModel? = null,
    var isRefreshing: Boolean = false
)
