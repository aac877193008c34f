/*
 * Converts configuration teaser models into shared KMM teaser models field by field, either one at
 * a time or over a whole list, producing a new list in input order.
 */
package app.util3

import gr.dorvovik.whatsup.models.configurationmodels.TeaserModel
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel

object TeaserMapper {

    @JvmStatic
    fun mapTeasers(responseList: ArrayList<TeaserModel>): ArrayList<KmmTeaserModel> {
        val teasersList = arrayListOf<KmmTeaserModel>()
        responseList.forEach { teaserModel ->
            teasersList.add(toKmmTeaser(teaserModel))
        }
        return teasersList
    }

    @JvmStatic
    fun toKmmTeaser(teaserModel: TeaserModel): KmmTeaserModel {
        // Only these five fields are copied from the source model onto the new instance.
        return KmmTeaserModel().apply {
            teaserId = teaserModel.teaserId
            sectionType = teaserModel.sectionType
            teaserDescription = teaserModel.teaserDescription
            imagePath = teaserModel.imagePath
            canDismiss = teaserModel.canDismiss
        }
    }
}
