package listeners

import gr.dorvovik.whatsup.models.ExperiencesModel

/** A tap on one experience of a banner or list. */
interface BannerItemListener {
    fun onExperienceClicked(model: ExperiencesModel?)
    fun onItemSelected(model: ExperiencesModel?)
}
