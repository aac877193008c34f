/*
 * Records the outcome of a voucher recharge: two amounts, the credit before and after, and the new
 * expiry. All five are plain Strings kept as set, so no sum or difference is computed here. A
 * caller comparing oldCredit with newCredit must parse both first.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get voucher recharge call (status and id come from BaseResponse).
 */
public class GetVoucherRechargeResponse extends BaseResponse {

    private String rechargeAmount;
    private String actualAmount;
    private String newCredit;
    private String oldCredit;
    /**
     * Kept as a String like the rest, in whatever format the mapper stored.
     */
    private String newExpiry;

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getNewCredit() {
        return newCredit;
    }

    public void setNewCredit(String newCredit) {
        this.newCredit = newCredit;
    }

    public String getOldCredit() {
        return oldCredit;
    }

    public void setOldCredit(String oldCredit) {
        this.oldCredit = oldCredit;
    }

    public String getNewExpiry() {
        return newExpiry;
    }

    public void setNewExpiry(String newExpiry) {
        this.newExpiry = newExpiry;
    }
}
