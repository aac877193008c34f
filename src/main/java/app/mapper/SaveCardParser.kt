/*
 * Reads a save-card result from a multi-attribute response. The shared status is copied when data
 * is present, and then the SAVECARD attribute sets the saveCard flag.
 */
package app.mapper

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.domainmodels.GetSaveCardResponse
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class SaveCardParser {
    fun parseSaveCard(response: ApiMultipleAttributeResponse): GetSaveCardResponse {
        val offerResponse = GetSaveCardResponse()
        if (response.data != null) {
            BaseResponseMapper.applyMultipleStatus(offerResponse, response)
        }
        if (response.data != null && response.data.attributes != null) {
            if (response.data.attributes.attribute != null) {
                if (response.data.attributes.attribute.size > 0) {
                    for (partialListAttr: ApiAttributeModel in response.data.attributes.attribute) {
                        if (partialListAttr.name == "SAVECARD") {
                            // toBoolean gives true only for true in any letter case, so Y or 1
                            // give false. With several SAVECARD attributes, the last one decides.
                            offerResponse.saveCard = partialListAttr.value.toBoolean()
                        }
                    }
                }
            }
        }
        return offerResponse
    }
}
