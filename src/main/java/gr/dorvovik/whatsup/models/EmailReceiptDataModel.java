package gr.dorvovik.whatsup.models;

/**
 * A finished top-up's receipt, as shown on the receipt screen and sent (as JSON) to be e-mailed:
 * the method, the number topped up, the amount, the time, the payer's e-mail, the order and
 * transaction codes, and for a card its brand and masked number.
 */
public class EmailReceiptDataModel {

    private String paymentMethod;
    private String targetmsisdn;
    private String amount;
    private String dateTime;
    private String email;
    private String orderId;
    private String transactionId;
    private String cardBrand;
    private String maskedPan;

    public EmailReceiptDataModel(String paymentMethod, String targetmsisdn, String amount, String dateTime, String email,
                                 String orderId, String transactionId, String cardBrand, String maskedPan) {
        this.paymentMethod = paymentMethod;
        this.targetmsisdn = targetmsisdn;
        this.amount = amount;
        this.dateTime = dateTime;
        this.email = email;
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.cardBrand = cardBrand;
        this.maskedPan = maskedPan;
    }

    public String getTargetmsisdn() {
        return targetmsisdn;
    }
}
