/*
 * Holds the fields returned when a native payment starts: a step id, a merchant reference, a
 * result and a refund status. Each is a String stored and returned unchanged. Null means the
 * setter was never called or was given null.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the initiate payment native call (status and id come from BaseResponse).
 */
public class InitiatePaymentNativeResponse extends BaseResponse {

    private String stepId;
    private String merchantRef;
    /**
     * The result is free text here; nothing limits it to a fixed set of values.
     */
    private String result;
    private String refundStatus;

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getMerchantRef() {
        return merchantRef;
    }

    public void setMerchantRef(String merchantRef) {
        this.merchantRef = merchantRef;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }
}
