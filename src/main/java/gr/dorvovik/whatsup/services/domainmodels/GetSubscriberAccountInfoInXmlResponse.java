/*
 * Holds the subscriber account values returned by the account-info call. Each scalar is kept as
 * the raw String it arrived as, and bundles is a list of ApiAttributeSublist entries. Nothing here
 * parses, validates or derives a value: the object is filled through its setters and read back
 * through its getters.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import java.util.ArrayList;

/**
 * The mapped answer of the get subscriber account info in xml call (status and id come from BaseResponse).
 */
public class GetSubscriberAccountInfoInXmlResponse extends BaseResponse {

    private String msisdn;
    private String tariff;
    /**
     * Balance and its expiration stay Strings, so any arithmetic or date comparison must parse
     * them first, and an unset value is null.
     */
    private String balance;
    private String balanceExpiration;
    private String subInList;
    private String gdprId;
    private String gdprNewId;
    private String cmsDate;
    /**
     * Starts empty so getBundles returns a usable list before any setter call. setBundles keeps
     * the passed list itself, not a copy, and getBundles hands out that same list, so changes made
     * by a caller show up here.
     */
    private ArrayList<ApiAttributeSublist> bundles = new ArrayList<>();

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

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

    public String getBalanceExpiration() {
        return balanceExpiration;
    }

    public void setBalanceExpiration(String balanceExpiration) {
        this.balanceExpiration = balanceExpiration;
    }

    public String getSubInList() {
        return subInList;
    }

    public void setSubInList(String subInList) {
        this.subInList = subInList;
    }

    public String getGdprId() {
        return gdprId;
    }

    public void setGdprId(String gdprId) {
        this.gdprId = gdprId;
    }

    public String getGdprNewId() {
        return gdprNewId;
    }

    public void setGdprNewId(String gdprNewId) {
        this.gdprNewId = gdprNewId;
    }

    public String getCmsDate() {
        return cmsDate;
    }

    public void setCmsDate(String cmsDate) {
        this.cmsDate = cmsDate;
    }

    public ArrayList<ApiAttributeSublist> getBundles() {
        return bundles;
    }

    public void setBundles(ArrayList<ApiAttributeSublist> bundles) {
        this.bundles = bundles;
    }
}
