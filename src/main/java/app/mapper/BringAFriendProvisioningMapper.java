/*
 * Builds a GetBringAFriendProvisioningResponse from a multiple-attribute answer. With no data
 * block it comes back empty; otherwise the shared status step runs and the flat attributes are
 * scanned for the result.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.GetBringAFriendProvisioningResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

/**
 * Reads the RESULT of a provisioning; status is applied whenever data is present.
 */
public class BringAFriendProvisioningMapper {
    public static GetBringAFriendProvisioningResponse map(ApiMultipleAttributeResponse httpResponse) {
        GetBringAFriendProvisioningResponse domainResponse = new GetBringAFriendProvisioningResponse();

        if (httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        // A missing attributes block does not stop the status step here; it only skips the scan.
        // With several RESULT entries, the last one wins.
        if (httpResponse.getData().getAttributes() != null && httpResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
                if ("RESULT".equals(item.getName())) {
                    domainResponse.setResult(item.getValue());
                }
            }
        }
        return domainResponse;
    }
}
