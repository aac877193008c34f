// Stand-in for Google Maps' CircleOptions (see GoogleMap.java): a circle to draw, by centre and radius in metres.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
}
