package gr.dorvovik.whatsup.models;

/**
 * The device data PayPal's data collector returns (JSON): the correlation id of this device.
 */
public class PaypalIdModel {

    private String correlation_id;

    public String getCorrelation_id() {
        return correlation_id;
    }
}
