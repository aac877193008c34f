/*
 * Maps a multiple-attribute API response to a prepaid-service subscription result. Only the shared
 * status step fills it, and only when data is present; with no data the result is returned as
 * freshly built.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetSubscribeUserToPrepaidServiceResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class PrepaidServiceMapper {

    public static GetSubscribeUserToPrepaidServiceResponse map(ApiMultipleAttributeResponse httpResponse) {

        var domainResponse = new GetSubscribeUserToPrepaidServiceResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            var attributes = httpResponse.getData().getAttributes().getAttribute();
        }

        return domainResponse;
    }
}
