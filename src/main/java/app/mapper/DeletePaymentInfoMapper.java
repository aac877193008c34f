/*
 * Maps an empty-attribute API response onto a DeletePaymentInfoResponse, which carries only status
 * because the response has no attributes.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.DeletePaymentInfoResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class DeletePaymentInfoMapper {

    public static DeletePaymentInfoResponse mapDeletePaymentInfo(ApiEmptyAttributeResponse apiResponse) {
        DeletePaymentInfoResponse domainModel = new DeletePaymentInfoResponse();
        // Status is applied only when data is present; otherwise a default response is returned.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainModel, apiResponse);
        }
        return domainModel;
    }
}
