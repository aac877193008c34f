// Stand-in for Google Places' client (see Places.java for why). Autocomplete asks the platform
// Geocoder for addresses matching the query (preferring the request's area and country); a
// prediction's place id is the address line, which fetchPlace geocodes again into a Place.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class PlacesClient {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address a : lookUp(request.getQuery(), request.getLocationBias())) {
                // An address without a country code is kept even when a country is set.
                if (request.getCountry() != null && a.getCountryCode() != null
                        && !request.getCountry().equalsIgnoreCase(a.getCountryCode())) {
                    continue;
                }
                // The place id here is the first address line, not a Google place id, so
                // fetchPlace must geocode that text again.
                String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                predictions.add(new AutocompletePrediction(line, a.getThoroughfare() != null ? a.getThoroughfare() : line, a.getLocality()));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            List<Address> found = lookUp(request.getPlaceId(), null);
            if (found.isEmpty()) {
                throw new IllegalStateException("Place not found: " + request.getPlaceId());
            }
            // Keeps the first match of a fresh lookup, which may not be the address the prediction
            // came from.
            Address a = found.get(0);
            List<Place.AddressComponent> parts = new ArrayList<>();
            add(parts, a.getSubThoroughfare(), "street_number");
            add(parts, a.getThoroughfare(), "route");
            add(parts, a.getLocality(), "locality");
            add(parts, a.getPostalCode(), "postal_code");
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : request.getPlaceId();
            return new FetchPlaceResponse(new Place(line, new LatLng(a.getLatitude(), a.getLongitude()), parts));
        });
    }

    private static void add(List<Place.AddressComponent> parts, String name, String type) {
        if (name != null) {
            parts.add(new Place.AddressComponent(name, Collections.singletonList(type)));
        }
    }

    @SuppressWarnings("deprecation")
    private List<Address> lookUp(String query, RectangularBounds bias) throws Exception {
        if (query == null || query.isEmpty() || !Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> found = bias == null
                ? geocoder.getFromLocationName(query, 5)
                : geocoder.getFromLocationName(query, 5, bias.getSouthwest().latitude, bias.getSouthwest().longitude,
                        bias.getNortheast().latitude, bias.getNortheast().longitude);
        return found == null ? Collections.emptyList() : found;
    }
}
