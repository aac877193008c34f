package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get subscriber account info call (status and id come from BaseResponse).
 */
public class GetSubscriberAccountInfoResponse extends BaseResponse {

    private String tariffValue;

    public String getTariffValue() {
        return tariffValue;
    }

    public void setTariffValue(String tariffValue) {
        this.tariffValue = tariffValue;
    }
}
