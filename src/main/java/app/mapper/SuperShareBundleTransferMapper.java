/*
 * Maps an empty-attribute API response to a super share bundle transfer result. The shared status
 * step is applied when data is present; otherwise the result is returned as constructed.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetSuperShareBundleTransferResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class SuperShareBundleTransferMapper {
    public static GetSuperShareBundleTransferResponse map(ApiEmptyAttributeResponse httpResponse) {
        var domainResponse = new GetSuperShareBundleTransferResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainResponse, httpResponse);
        }

        return domainResponse;
    }
}
