// Stand-in for Google Maps' MarkerOptions (see GoogleMap.java): a marker to place.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public LatLng getPosition() { return position; }
}
