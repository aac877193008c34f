/*
 * Wraps an ID call's multiple-attribute answer in an IntroduceIdServiceResponse: status when data
 * is present, then the raw JSONRESPONSE text, left unparsed.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

/**
 * The Dorvovik ID calls answer with one JSON document under JSONRESPONSE; callers parse it into
 * their own models.
 */
public class IntroduceIdMapper {
    public static IntroduceIdServiceResponse map(ApiMultipleAttributeResponse httpResponse) {
        IntroduceIdServiceResponse domainResponse = new IntroduceIdServiceResponse();

        if (httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        // The value is copied only as a string. A missing attributes block or no JSONRESPONSE
        // entry leaves it unset, and with several entries the last one wins.
        if (httpResponse.getData().getAttributes() != null && httpResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
                if ("JSONRESPONSE".equals(item.getName())) {
                    domainResponse.setJsonResponse(item.getValue());
                }
            }
        }
        return domainResponse;
    }
}
