/*
 * Builds a date-of-birth result from a multi-attribute response by copying the shared status when
 * data is present. No other part of the response is read into the result.
 */
package app.mapper

import gr.dorvovik.whatsup.services.domainmodels.DefineDateOfBirthResponse
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class DateOfBirthParser {
    fun parseDateOfBirth(response: ApiMultipleAttributeResponse): DefineDateOfBirthResponse {
        val offerResponse = DefineDateOfBirthResponse()
        if (response.data != null) {
            BaseResponseMapper.applyMultipleStatus(offerResponse, response)
        }
        if (response.data != null && response.data.attributes != null) {
            if (response.data.attributes.list != null) {
                if (response.data.attributes.list.size > 0) {
                }
            }
        }
        return offerResponse
    }
}
