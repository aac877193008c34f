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

    /** The backend names a tariff only for the numbers of its own subscribers. */
    public boolean isWhatsUp() {
        return tariffValue != null && !tariffValue.isEmpty();
    }
}
