/*
 * Builds a GetContextualAcceptRejectResponse from an API result that carries no attributes.
 * BaseResponseMapper.applyEmptyStatus is called only when the result has data; otherwise the new
 * response is returned untouched.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetContextualAcceptRejectResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class ContextualAcceptRejectMapper {

    public static GetContextualAcceptRejectResponse map(ApiEmptyAttributeResponse apiEmptyAttributeResponse){

        GetContextualAcceptRejectResponse getContextualAcceptRejectResponse = new GetContextualAcceptRejectResponse();

        if (apiEmptyAttributeResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(getContextualAcceptRejectResponse,apiEmptyAttributeResponse);

        }

        return getContextualAcceptRejectResponse;
    }

}
