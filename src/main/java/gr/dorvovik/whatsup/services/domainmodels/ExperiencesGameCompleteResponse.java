package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the experiences game complete call (status and id come from BaseResponse).
 */
public class ExperiencesGameCompleteResponse extends BaseResponse {

    private ArrayList<ExperiencesGameBenefitsModel> benefits = new ArrayList<>();

    public ArrayList<ExperiencesGameBenefitsModel> getBenefits() {
        return benefits;
    }

    public void setBenefits(ArrayList<ExperiencesGameBenefitsModel> benefits) {
        this.benefits = benefits;
    }
}
