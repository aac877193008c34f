/*
 * Maps a game completion response into a result carrying its benefits. After the status is copied,
 * each entry under a BENEFITS sublist becomes one benefit model, filled from its
 * externalContestId, type and quantity attributes. The models are then appended to the result's
 * benefits.
 */
package app.mapper

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameBenefitsModel
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameCompleteResponse
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class GameCompleteParser {
    fun parseGameComplete(response: ApiMultipleAttributeResponse): ExperiencesGameCompleteResponse {
        val offerResponse = ExperiencesGameCompleteResponse()
        if (response.data != null) {
            BaseResponseMapper.applyMultipleStatus(offerResponse, response)
        }
        if (response.data != null && response.data.attributes != null) {
            if (response.data.attributes.list != null) {
                if (response.data.attributes.list.isNotEmpty()) {
                    for (partialList: ApiAttributeSublist in response.data.attributes.list) {
                        if (partialList.name == "BENEFITS") {
                            // An empty BENEFITS sublist ends the scan of all remaining sublists,
                            // so a later BENEFITS sublist is not read.
                            if (partialList.list.isEmpty()) {
                                break
                            }
                            val list = ArrayList<ExperiencesGameBenefitsModel>()
                            for (benefit: ApiAttributeSublist in partialList.list) {
                                // Every entry yields a model, even one with none of the three
                                // attributes. Other attribute names are ignored, and a repeated
                                // one keeps its last value.
                                val benefitModel = ExperiencesGameBenefitsModel()
                                for (attr: ApiAttributeModel in benefit.attribute) {
                                    when(attr.name) {
                                        "externalContestId" -> {
                                            benefitModel.contestId = attr.value
                                        }
                                        "type" -> {
                                            benefitModel.type = attr.value
                                        }
                                        "quantity" -> {
                                            benefitModel.quantity = attr.value
                                        }
                                    }
                                }
                                list.add(benefitModel)
                            }
                            if (list.isNotEmpty()) {
                                // Appends rather than replaces, so several BENEFITS sublists add
                                // up into one benefits list in the order they are read.
                                offerResponse.benefits.addAll(list)
                            }
                        }
                    }
                }
            }
        }
        return offerResponse
    }
}
