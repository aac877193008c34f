package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the top up validate call (status and id come from BaseResponse).
 */
public class TopUpValidateResponse extends BaseResponse {

    private String result;
    private String faultCode;
    private String faultDescription;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }
}
