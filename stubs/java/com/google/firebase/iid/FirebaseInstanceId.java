// Stand-in for Firebase Instance ID (com.google.firebase.iid), because Firebase ships only from
// Google's Maven repository and needs Google Play services. It hands out one random token per
// process, the way the app reads its push token.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
