/*
 * A plain holder for one stored card: text fields and a cpCard flag that default to null and
 * false. It also has getBrandType, which derives the card type from brand on each call through
 * PaymentCardTypeEnum.fromBrand.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.enums.PaymentCardTypeEnum;

/**
 * A stored card as the merchant reference answer lists it.
 */
public class CreditDebitCardModel {

    private String datacacheReference;
    private String token;
    private String brand;
    private String pan;
    /**
     * A primitive boolean, so an unset flag reads as false.
     */
    private boolean cpCard;

    public String getDatacacheReference() {
        return datacacheReference;
    }

    public void setDatacacheReference(String datacacheReference) {
        this.datacacheReference = datacacheReference;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public boolean isCpCard() {
        return cpCard;
    }

    public void setCpCard(boolean cpCard) {
        this.cpCard = cpCard;
    }

    /** The brand read from the brand text, as the card lists show it. */
    public PaymentCardTypeEnum getBrandType() {
        // Nothing is cached, so after setBrand the next call returns the type for the new brand
        // text.
        return PaymentCardTypeEnum.fromBrand(brand);
    }
}
