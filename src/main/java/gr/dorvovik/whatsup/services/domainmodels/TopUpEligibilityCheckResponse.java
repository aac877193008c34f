package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the top up eligibility check call (status and id come from BaseResponse).
 */
public class TopUpEligibilityCheckResponse extends BaseResponse {

    private String code;
    private String reason;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
