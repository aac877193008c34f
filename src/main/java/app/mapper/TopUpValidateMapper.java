/*
 * Maps a multiple-attribute API response onto a TopUpValidateResponse by copying the top-level
 * result and fault attributes as strings, after applying status when data is present.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.TopUpValidateResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class TopUpValidateMapper {

    public static TopUpValidateResponse mapTopUpValidate(ApiMultipleAttributeResponse apiResponse) {
        TopUpValidateResponse domainModel = new TopUpValidateResponse();
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
            // Without an attributes object or an attribute list, only status is filled in, and the
            // result and fault fields stay unset.
            if (apiResponse.getData().getAttributes() == null
                    || apiResponse.getData().getAttributes().getAttribute() == null) return domainModel;
            for (ApiAttributeModel attribute : apiResponse.getData().getAttributes().getAttribute()) {
                // Matching is exact and case-sensitive against the keys below. Other names are
                // ignored, a repeated name keeps its last value, and a null name throws
                // NullPointerException.
                switch (attribute.getName()) {
                    case "result":
                        domainModel.setResult(attribute.getValue());
                        break;
                    case "faultCode":
                        domainModel.setFaultCode(attribute.getValue());
                        break;
                    case "falutDescription":
                        domainModel.setFaultDescription(attribute.getValue());
                        break;
                }
            }
        }
        return domainModel;
    }
}
