// Stand-in for Google Places' entry point, because the served Places 6.x carries Kotlin metadata 2.4
// that the project's Kotlin 2.0 compiler refuses. Its client looks addresses up with the platform
// Geocoder (no key, no Google service).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(context);
    }
}
