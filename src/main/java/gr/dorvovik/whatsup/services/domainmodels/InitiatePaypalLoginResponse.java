/*
 * Holds the start of a PayPal login: a transaction id plus a reason code and description. The
 * three String fields are independent and unvalidated, so this class does not keep the code and
 * description in step.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the initiate paypal login call (status and id come from BaseResponse).
 */
public class InitiatePaypalLoginResponse extends BaseResponse {

    private String reasonDesc;
    /**
     * This is a String, so compare it with equals, not ==.
     */
    private String reasonCode;
    private String transactionID;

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

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
