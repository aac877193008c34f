package gr.dorvovik.whatsup.models.realmmodels.store;

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiProductResponseModel;

import java.util.Date;

/**
 * One product of an online-product inquiry: its name and price, and whether (and why not) it
 * can be activated.
 */
public class ProductModel {

    private String name;
    private String puid;
    private String price;
    private boolean eligible;
    private String reason;
    private Date resetDate;

    public ProductModel() {
    }

    /** A product as the shared module's activation answer gives it: its id names it, with the answer's reason. */
    public ProductModel(ApiProductResponseModel model) {
        this.name = model.getProductId();
        this.puid = model.getProductId();
        this.reason = model.getReason();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Date getResetDate() {
        return resetDate;
    }

    public void setResetDate(Date resetDate) {
        this.resetDate = resetDate;
    }
}
