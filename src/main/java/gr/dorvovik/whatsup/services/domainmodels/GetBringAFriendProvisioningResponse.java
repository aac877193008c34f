package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get bring a friend provisioning call (status and id come from BaseResponse).
 */
public class GetBringAFriendProvisioningResponse extends BaseResponse {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
