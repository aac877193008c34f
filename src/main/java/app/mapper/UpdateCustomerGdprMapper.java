/*
 * Maps an empty-attribute API response onto an UpdateCustomerGdprResponse, which carries only
 * status because the response has no attributes to copy.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.UpdateCustomerGdprResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class UpdateCustomerGdprMapper {

    public static UpdateCustomerGdprResponse mapUpdateCustomerGdpr(ApiEmptyAttributeResponse apiResponse) {
        UpdateCustomerGdprResponse domainModel = new UpdateCustomerGdprResponse();
        // Status is applied only when data is present; otherwise a default response is returned.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainModel, apiResponse);
        }
        return domainModel;
    }
}
