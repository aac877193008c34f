/*
 * Maps a single-attribute answer to a GetCloudSecurityStatusResponse: the status step runs
 * whenever data is present, and the value of the one nested attribute becomes the status.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;
import gr.dorvovik.whatsup.services.response.GetCloudSecurityStatusResponse;

/**
 * The single attribute of the answer is the status.
 */
public class CloudSecurityStatusMapper {
    public static GetCloudSecurityStatusResponse map(ApiSingleAttributeResponse httpResponse) {
        GetCloudSecurityStatusResponse domainResponse = new GetCloudSecurityStatusResponse();

        if (httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applySingleStatus(domainResponse, httpResponse);

        // Both the attributes block and its inner attribute may be absent; the status field then
        // stays unset while the answer's status still applies.
        if (httpResponse.getData().getAttributes() != null && httpResponse.getData().getAttributes().getAttributes() != null) {
            domainResponse.setStatus(httpResponse.getData().getAttributes().getAttributes().getValue());
        }
        return domainResponse;
    }
}
