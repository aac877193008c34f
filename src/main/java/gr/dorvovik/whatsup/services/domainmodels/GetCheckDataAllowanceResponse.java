package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get check data allowance call (status and id come from BaseResponse).
 */
public class GetCheckDataAllowanceResponse extends BaseResponse {

    private boolean dataAllownance;

    public boolean getDataAllownance() {
        return dataAllownance;
    }

    public void setDataAllownance(boolean dataAllownance) {
        this.dataAllownance = dataAllownance;
    }
}
