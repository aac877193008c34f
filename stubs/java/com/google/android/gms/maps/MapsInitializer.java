// Stand-in for Google Maps' MapsInitializer (see GoogleMap.java): the stand-in map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    /** 0 is Play services' SUCCESS. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
