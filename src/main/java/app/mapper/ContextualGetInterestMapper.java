/*
 * Builds a GetContextualGetInterestResponse from an API result that carries no attributes.
 * BaseResponseMapper.applyEmptyStatus is called only when the result has data; otherwise the new
 * response is returned untouched.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetContextualGetInterestResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class ContextualGetInterestMapper {

    public static GetContextualGetInterestResponse map(ApiEmptyAttributeResponse apiEmptyAttributeResponse){

        GetContextualGetInterestResponse getContextualGetInterestResponse = new GetContextualGetInterestResponse();

        if (apiEmptyAttributeResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(getContextualGetInterestResponse,apiEmptyAttributeResponse);

        }

        return getContextualGetInterestResponse;
    }

}
