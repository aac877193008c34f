/*
 * Gathers the subscriber's internet view in one object. It holds tariff, balance, language and
 * anniversary as Strings, and three java.util.Date values for account expiry, balance expiry and
 * the last recharge. It also keeps separate lists of ProductModel products and BundleModel
 * bundles. The class only stores what its setters receive, so any conversion from text to Date
 * must happen before the setters are called.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.BundleModel;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import java.util.ArrayList;
import java.util.Date;

/**
 * The mapped answer of the my internet inquire online product service call (status and id come from BaseResponse).
 */
public class MyInternetInquireOnlineProductServiceResponse extends BaseResponse {

    private String tariff;
    private String balance;
    /**
     * The language and anniversary stay raw Strings, so their format is whatever the mapper
     * stored.
     */
    private String language;
    private String anniversary;
    /**
     * Date objects are mutable and the getters return the stored instance, so calling setTime on a
     * returned date also changes this response. Copy the date before editing it.
     */
    private Date accountExpiration;
    private Date balanceExpiration;
    private Date lastRechargeDate;
    /**
     * Both lists start empty, so getProducts and getBundles return non-null until a setter is
     * given null. The setters store the passed list by reference.
     */
    private ArrayList<ProductModel> products = new ArrayList<>();
    private ArrayList<BundleModel> bundles = new ArrayList<>();

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public Date getAccountExpiration() {
        return accountExpiration;
    }

    public void setAccountExpiration(Date accountExpiration) {
        this.accountExpiration = accountExpiration;
    }

    public Date getBalanceExpiration() {
        return balanceExpiration;
    }

    public void setBalanceExpiration(Date balanceExpiration) {
        this.balanceExpiration = balanceExpiration;
    }

    public Date getLastRechargeDate() {
        return lastRechargeDate;
    }

    public void setLastRechargeDate(Date lastRechargeDate) {
        this.lastRechargeDate = lastRechargeDate;
    }

    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public ArrayList<BundleModel> getBundles() {
        return bundles;
    }

    public void setBundles(ArrayList<BundleModel> bundles) {
        this.bundles = bundles;
    }
}
