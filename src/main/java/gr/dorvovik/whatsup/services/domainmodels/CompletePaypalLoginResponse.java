package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the complete paypal login call (status and id come from BaseResponse).
 */
public class CompletePaypalLoginResponse extends BaseResponse {

    private String reasonDesc;
    private String reasonCode;

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}
