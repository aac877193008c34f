package gr.dorvovik.whatsup.services.domainmodels;

/**
 * A contact the backend knows: its number and tariff.
 */
public class SendContactsModel {

    private String msisdn;
    private String tariff;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }
}
