package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.DealsForYouFlatModel;
import java.util.ArrayList;

/**
 * The mapped answer of the retrieve deals for you codes call (status and id come from BaseResponse).
 */
public class RetrieveDealsForYouCodesResponse extends BaseResponse {

    private ArrayList<DealsForYouFlatModel> flatModels = new ArrayList<>();

    public ArrayList<DealsForYouFlatModel> getFlatModels() {
        return flatModels;
    }

    public void setFlatModels(ArrayList<DealsForYouFlatModel> flatModels) {
        this.flatModels = flatModels;
    }
}
