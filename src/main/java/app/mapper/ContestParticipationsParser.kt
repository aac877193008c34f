/*
 * Builds a contest participations result from a multi-attribute API response. The shared status is
 * copied when data is present, and then the value of the top-level attribute named count is
 * stored.
 */
package app.mapper

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesContestParticipationsResponse
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class ContestParticipationsParser {
    fun parseContestParticipations(response: ApiMultipleAttributeResponse): ExperiencesContestParticipationsResponse {
        val offerResponse = ExperiencesContestParticipationsResponse()
        // With no data, neither status nor count is set, and the new result is returned as
        // created.
        if (response.data != null) {
            BaseResponseMapper.applyMultipleStatus(offerResponse, response)
        }
        if (response.data != null && response.data.attributes != null) {
            if (response.data.attributes.attribute != null) {
                if (response.data.attributes.attribute.isNotEmpty()) {
                    for (partialListAttr: ApiAttributeModel in response.data.attributes.attribute) {
                        // If count appears more than once, the last value wins.
                        if (partialListAttr.name == "count") {
                            offerResponse.count = partialListAttr.value
                        }
                    }
                }
            }
        }
        return offerResponse
    }
}
