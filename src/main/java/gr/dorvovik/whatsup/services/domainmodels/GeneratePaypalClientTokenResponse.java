/*
 * Holds the answer of a client token request: two strings named afm and adt, a reason code with
 * its description, and the client token. All five are Strings that read null until set. Nothing
 * here relates the token to the reason fields or to the status inherited from BaseResponse, so a
 * caller has to weigh each of them itself.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the generate paypal client token call (status and id come from BaseResponse).
 */
public class GeneratePaypalClientTokenResponse extends BaseResponse {

    private String afm;
    private String adt;
    private String reasonCode;
    private String reasonDescription;
    private String payPalClientToken;

    public String getAfm() {
        return afm;
    }

    public void setAfm(String afm) {
        this.afm = afm;
    }

    public String getAdt() {
        return adt;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public String getPayPalClientToken() {
        return payPalClientToken;
    }

    public void setPayPalClientToken(String payPalClientToken) {
        this.payPalClientToken = payPalClientToken;
    }
}
