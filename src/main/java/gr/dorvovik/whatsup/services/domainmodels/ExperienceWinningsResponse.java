/*
 * Holds the mapped experience winnings answer as five lists: participations, two lists of won
 * experiences, third-party coupons and active campaign names. Every list starts empty, so if the
 * mapping left a list out, a caller still gets an empty list to iterate rather than null. Passing
 * null to a setter removes that guarantee. Getters return the stored list itself and setters keep
 * the given reference without copying it, so adding to a list obtained from a getter changes this
 * response.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.ThirdPartyCouponModel;
import gr.dorvovik.whatsup.models.WonExperiencesModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import java.util.ArrayList;

/**
 * The mapped answer of the experience winnings call (status and id come from BaseResponse).
 */
public class ExperienceWinningsResponse extends BaseResponse {

    private ArrayList<ApiAttributeModel> participations = new ArrayList<>();
    private ArrayList<WonExperiencesModel> winnings = new ArrayList<>();
    /**
     * Holds the same element type as winnings but in its own list. Nothing here merges the two, so
     * a caller that wants every won experience has to read both.
     */
    private ArrayList<WonExperiencesModel> evdaRenWinnings = new ArrayList<>();
    private ArrayList<ThirdPartyCouponModel> thirdPartyCoupons = new ArrayList<>();
    private ArrayList<String> activeCampaigns = new ArrayList<>();

    public ArrayList<ApiAttributeModel> getParticipations() {
        return participations;
    }

    public void setParticipations(ArrayList<ApiAttributeModel> participations) {
        this.participations = participations;
    }

    public ArrayList<WonExperiencesModel> getWinnings() {
        return winnings;
    }

    public void setWinnings(ArrayList<WonExperiencesModel> winnings) {
        this.winnings = winnings;
    }

    public ArrayList<WonExperiencesModel> getEvdaRenWinnings() {
        return evdaRenWinnings;
    }

    public void setEvdaRenWinnings(ArrayList<WonExperiencesModel> evdaRenWinnings) {
        this.evdaRenWinnings = evdaRenWinnings;
    }

    public ArrayList<ThirdPartyCouponModel> getThirdPartyCoupons() {
        return thirdPartyCoupons;
    }

    public void setThirdPartyCoupons(ArrayList<ThirdPartyCouponModel> thirdPartyCoupons) {
        this.thirdPartyCoupons = thirdPartyCoupons;
    }

    public ArrayList<String> getActiveCampaigns() {
        return activeCampaigns;
    }

    public void setActiveCampaigns(ArrayList<String> activeCampaigns) {
        this.activeCampaigns = activeCampaigns;
    }
}
