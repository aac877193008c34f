/*
 * Maps an empty-attribute API response to a recurring top-up update result. It applies only the
 * shared status step, and skips even that when the response has no data.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.UpdateRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class RecurringTopUpMapper {
    public static UpdateRecurringTopUpResponse map(ApiEmptyAttributeResponse httpResponse) {
        var domainResponse = new UpdateRecurringTopUpResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainResponse, httpResponse);
        }

        return domainResponse;
    }
}
