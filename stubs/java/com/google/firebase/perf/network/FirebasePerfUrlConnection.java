// Stand-in for Firebase Performance's FirebasePerfUrlConnection, because firebase-perf is not served
// on Maven Central. It opens the stream directly, without the performance trace.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
