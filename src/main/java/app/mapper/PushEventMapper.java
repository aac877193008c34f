/*
 * Builds a PushEventResponse from an API result without attributes, calling
 * BaseResponseMapper.applyEmptyStatus only when the result has data.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.PushEventResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class PushEventMapper {

    public static PushEventResponse map(ApiEmptyAttributeResponse apiEmptyAttributeResponse) {

        PushEventResponse pushEventResponse = new PushEventResponse();

        if (apiEmptyAttributeResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(pushEventResponse,apiEmptyAttributeResponse);
        }

        return pushEventResponse;
    }
}
