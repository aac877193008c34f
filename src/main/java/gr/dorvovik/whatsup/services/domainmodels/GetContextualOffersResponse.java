/*
 * Groups the contextual offers of one session into seven lists of ContextualOfferModel, one for
 * each place an offer is shown, together with the session id. Every list starts empty, so a
 * placement with no offers gives an empty list rather than null, unless a setter was given null.
 * Lists are stored and returned by reference with no copy. A change made through a getter
 * therefore shows up in this response and in any list that was passed to a setter.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the get contextual offers call (status and id come from BaseResponse).
 */
public class GetContextualOffersResponse extends BaseResponse {

    /**
     * This is the only field that is not a list. It reads null until set, while the lists below
     * never start out null.
     */
    private String sessionId;
    /**
     * The seven lists are independent of each other. The same offer object can sit in more than
     * one of them, and nothing here removes duplicates or sorts the entries.
     */
    private ArrayList<ContextualOfferModel> bottomSheetOfferList = new ArrayList<>();
    private ArrayList<ContextualOfferModel> storeOfferList = new ArrayList<>();
    private ArrayList<ContextualOfferModel> experiencesOfferList = new ArrayList<>();
    private ArrayList<ContextualOfferModel> exclusiveBannerOfferList = new ArrayList<>();
    private ArrayList<ContextualOfferModel> suggestionsOfferList = new ArrayList<>();
    private ArrayList<ContextualOfferModel> rechargeOfferList = new ArrayList<>();
    private ArrayList<ContextualOfferModel> bannerOfferList = new ArrayList<>();

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<ContextualOfferModel> getBottomSheetOfferList() {
        return bottomSheetOfferList;
    }

    public void setBottomSheetOfferList(ArrayList<ContextualOfferModel> bottomSheetOfferList) {
        this.bottomSheetOfferList = bottomSheetOfferList;
    }

    public ArrayList<ContextualOfferModel> getStoreOfferList() {
        return storeOfferList;
    }

    public void setStoreOfferList(ArrayList<ContextualOfferModel> storeOfferList) {
        this.storeOfferList = storeOfferList;
    }

    public ArrayList<ContextualOfferModel> getExperiencesOfferList() {
        return experiencesOfferList;
    }

    public void setExperiencesOfferList(ArrayList<ContextualOfferModel> experiencesOfferList) {
        this.experiencesOfferList = experiencesOfferList;
    }

    public ArrayList<ContextualOfferModel> getExclusiveBannerOfferList() {
        return exclusiveBannerOfferList;
    }

    public void setExclusiveBannerOfferList(ArrayList<ContextualOfferModel> exclusiveBannerOfferList) {
        this.exclusiveBannerOfferList = exclusiveBannerOfferList;
    }

    public ArrayList<ContextualOfferModel> getSuggestionsOfferList() {
        return suggestionsOfferList;
    }

    public void setSuggestionsOfferList(ArrayList<ContextualOfferModel> suggestionsOfferList) {
        this.suggestionsOfferList = suggestionsOfferList;
    }

    public ArrayList<ContextualOfferModel> getRechargeOfferList() {
        return rechargeOfferList;
    }

    public void setRechargeOfferList(ArrayList<ContextualOfferModel> rechargeOfferList) {
        this.rechargeOfferList = rechargeOfferList;
    }

    public ArrayList<ContextualOfferModel> getBannerOfferList() {
        return bannerOfferList;
    }

    public void setBannerOfferList(ArrayList<ContextualOfferModel> bannerOfferList) {
        this.bannerOfferList = bannerOfferList;
    }
}
