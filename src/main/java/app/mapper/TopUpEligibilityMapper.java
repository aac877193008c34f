/*
 * Maps a multiple-attribute API response onto a TopUpEligibilityCheckResponse: status is applied
 * when data exists, then the top-level "code" and "reason" attributes are copied as strings.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.TopUpEligibilityCheckResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class TopUpEligibilityMapper {

    public static TopUpEligibilityCheckResponse mapTopUpEligibility(ApiMultipleAttributeResponse apiResponse) {
        TopUpEligibilityCheckResponse domainModel = new TopUpEligibilityCheckResponse();
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
            // A missing attributes object or attribute list ends the mapping with status set but
            // code and reason left unset.
            if (apiResponse.getData().getAttributes() == null
                    || apiResponse.getData().getAttributes().getAttribute() == null) return domainModel;
            for (ApiAttributeModel attribute : apiResponse.getData().getAttributes().getAttribute()) {
                // Other names are ignored, a repeated name keeps its last value, and a null name
                // throws NullPointerException from the String switch.
                switch (attribute.getName()) {
                    case "code":
                        domainModel.setCode(attribute.getValue());
                        break;
                    case "reason":
                        domainModel.setReason(attribute.getValue());
                        break;
                }
            }
        }
        return domainModel;
    }
}
