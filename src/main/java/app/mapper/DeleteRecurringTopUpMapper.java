/*
 * Maps an empty-attribute API response onto a DeleteRecurringTopUpResponse, which carries only
 * status because the response has no attributes to copy.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.DeleteRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class DeleteRecurringTopUpMapper {

    public static DeleteRecurringTopUpResponse mapDeleteRecurringTopUp(ApiEmptyAttributeResponse apiResponse) {
        DeleteRecurringTopUpResponse domainModel = new DeleteRecurringTopUpResponse();
        // Status is applied only when data is present; otherwise a default response is returned.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainModel, apiResponse);
        }
        return domainModel;
    }
}
