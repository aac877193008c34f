// Stand-in for Google Places' TypeFilter (see Places.java for why): the kinds of place a search returns.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
