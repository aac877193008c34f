/*
 * Holds the answer to starting a PayPal payment: the chosen flow, the PayPal email, a vault value,
 * and a reason code and description. All five are Strings stored as the setters give them. The
 * class makes no choice between flows, leaving any branching on paypalFlow to its readers.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the initiate paypal call (status and id come from BaseResponse).
 */
public class InitiatePaypalResponse extends BaseResponse {

    private String paypalFlow;
    private String paypalEmail;
    /**
     * The vault stays an opaque String; nothing in this class parses it.
     */
    private String vault;
    private String reasonCode;
    private String reasonDesc;

    public String getPaypalFlow() {
        return paypalFlow;
    }

    public void setPaypalFlow(String paypalFlow) {
        this.paypalFlow = paypalFlow;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public void setPaypalEmail(String paypalEmail) {
        this.paypalEmail = paypalEmail;
    }

    public String getVault() {
        return vault;
    }

    public void setVault(String vault) {
        this.vault = vault;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }
}
