package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get save card call (status and id come from BaseResponse).
 */
public class GetSaveCardResponse extends BaseResponse {

    private boolean saveCard;

    public boolean getSaveCard() {
        return saveCard;
    }

    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }
}
