package gr.dorvovik.whatsup.services.response;

import gr.dorvovik.whatsup.services.domainmodels.BaseResponse;

/**
 * The mapped answer of the cloud security status call: the STATUS value (status and id come from BaseResponse).
 */
public class GetCloudSecurityStatusResponse extends BaseResponse {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
