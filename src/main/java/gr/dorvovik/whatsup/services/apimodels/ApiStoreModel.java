package gr.dorvovik.whatsup.services.apimodels;

/**
 * A shop as the API gives it: its dealer kind and position (as text), and its distance from the
 * user in metres once StoreLocator has measured it.
 */
public class ApiStoreModel {

    private String dealers;
    private String lat;
    private String lng;
    private double distanceBetweenMe;

    public String getDealers() {
        return dealers;
    }

    /** 0 when the latitude is missing or not a number. */
    public double getLatDouble() {
        return toDouble(lat);
    }

    public double getLngDouble() {
        return toDouble(lng);
    }

    public double getDistanceBetweenMe() {
        return distanceBetweenMe;
    }

    public void setDistanceBetweenMe(double distanceBetweenMe) {
        this.distanceBetweenMe = distanceBetweenMe;
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
