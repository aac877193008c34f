package gr.dorvovik.whatsup.services.request;

import com.google.android.gms.maps.model.LatLng;

/**
 * A distance question for the Google Maps directions service: from the user to a shop, by the
 * given travel mode ("walking" or "driving").
 */
public class GoogleMapsDistanceRequest {

    private final LatLng origin;
    private final LatLng destination;
    private final String mode;

    public GoogleMapsDistanceRequest(LatLng origin, LatLng destination, String mode) {
        this.origin = origin;
        this.destination = destination;
        this.mode = mode;
    }
}
