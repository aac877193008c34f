package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get save card call (status and id come from BaseResponse).
 */
public class GetSaveCardResponse extends BaseResponse {

    private Boolean saveCard;

    public Boolean getSaveCard() {
        return saveCard;
    }

    public void setSaveCard(Boolean saveCard) {
        this.saveCard = saveCard;
    }
}
