/*
 * Holds a generated deals code together with its order id, the partners it covers and its expiry
 * date. Every field is a String with no default, so each reads null until set. The expiry date
 * stays as text, and nothing here parses it or checks it.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the generate deals for you code call (status and id come from BaseResponse).
 */
public class GenerateDealsForYouCodeResponse extends BaseResponse {

    private String orderId;
    private String code;
    private String codePartners;
    private String codeExpiryDate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodePartners() {
        return codePartners;
    }

    public void setCodePartners(String codePartners) {
        this.codePartners = codePartners;
    }

    public String getCodeExpiryDate() {
        return codeExpiryDate;
    }

    public void setCodeExpiryDate(String codeExpiryDate) {
        this.codeExpiryDate = codeExpiryDate;
    }
}
