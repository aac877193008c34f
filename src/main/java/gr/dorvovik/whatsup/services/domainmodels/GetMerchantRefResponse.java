/*
 * Holds what a card payment needs before it starts: the saved cards, a merchant reference with its
 * secToken, a group of eligibility and mode flags, and three URLs (nbgGatewayUrl, nbgOKUrl and
 * nbgNOKUrl). The cards list starts empty, the strings read null and the booleans read false until
 * set. The success, responseDesc and result fields sit next to the status inherited from
 * BaseResponse, and nothing here ties them together, so each has to be read separately.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the get merchant ref call (status and id come from BaseResponse).
 */
public class GetMerchantRefResponse extends BaseResponse {

    private ArrayList<CreditDebitCardModel> cards = new ArrayList<>();
    /**
     * Because this is a primitive, an answer that never sets it reads false, which looks the same
     * as an explicit failure.
     */
    private boolean success;
    private String responseDesc;
    private String result;
    private String merchantRef;
    private String secToken;
    /**
     * This flag and the flags below are primitives that default to false. A value missing from the
     * answer therefore reads as disabled rather than unknown.
     */
    private boolean threeDSEnabled;
    private boolean tokenizationElligible;
    private boolean oneClickElligible;
    private String nbgGatewayUrl;
    /**
     * The OK and NOK URLs are separate fields, and nothing links them to the gateway URL. Each
     * reads null until set.
     */
    private String nbgOKUrl;
    private String nbgNOKUrl;
    private boolean oneClick;

    public ArrayList<CreditDebitCardModel> getCards() {
        return cards;
    }

    public void setCards(ArrayList<CreditDebitCardModel> cards) {
        this.cards = cards;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMerchantRef() {
        return merchantRef;
    }

    public void setMerchantRef(String merchantRef) {
        this.merchantRef = merchantRef;
    }

    public String getSecToken() {
        return secToken;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }

    public boolean getThreeDSEnabled() {
        return threeDSEnabled;
    }

    public void setThreeDSEnabled(boolean threeDSEnabled) {
        this.threeDSEnabled = threeDSEnabled;
    }

    public boolean getTokenizationElligible() {
        return tokenizationElligible;
    }

    public void setTokenizationElligible(boolean tokenizationElligible) {
        this.tokenizationElligible = tokenizationElligible;
    }

    public boolean getOneClickElligible() {
        return oneClickElligible;
    }

    public void setOneClickElligible(boolean oneClickElligible) {
        this.oneClickElligible = oneClickElligible;
    }

    public String getNbgGatewayUrl() {
        return nbgGatewayUrl;
    }

    public void setNbgGatewayUrl(String nbgGatewayUrl) {
        this.nbgGatewayUrl = nbgGatewayUrl;
    }

    public String getNbgOKUrl() {
        return nbgOKUrl;
    }

    public void setNbgOKUrl(String nbgOKUrl) {
        this.nbgOKUrl = nbgOKUrl;
    }

    public String getNbgNOKUrl() {
        return nbgNOKUrl;
    }

    public void setNbgNOKUrl(String nbgNOKUrl) {
        this.nbgNOKUrl = nbgNOKUrl;
    }

    public boolean getOneClick() {
        return oneClick;
    }

    public void setOneClick(boolean oneClick) {
        this.oneClick = oneClick;
    }
}
