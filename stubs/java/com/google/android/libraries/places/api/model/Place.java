// Stand-in for Google Places' Place (see Places.java for why): an address found by the Geocoder, with
// its position and its parts (street number, route, locality, postal code).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Place {
    public enum Field { ADDRESS, ADDRESS_COMPONENTS, LAT_LNG }

    private final String address;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    public Place(String address, LatLng latLng, List<AddressComponent> components) {
        this.address = address;
        this.latLng = latLng;
        this.addressComponents = new AddressComponents(components);
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    /** The parts of an address. */
    public static final class AddressComponents {
        private final List<AddressComponent> components;

        AddressComponents(List<AddressComponent> components) {
            this.components = components == null ? new ArrayList<>() : components;
        }

        public List<AddressComponent> asList() {
            return Collections.unmodifiableList(components);
        }
    }

    /** One part of an address and its types ("route", "street_number", "locality", "postal_code"). */
    public static final class AddressComponent {
        private final String name;
        private final List<String> types;

        public AddressComponent(String name, List<String> types) {
            this.name = name;
            this.types = types;
        }

        public String getName() {
            return name;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
