// Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging), because
// Firebase ships only from Google's Maven repository and needs Google Play services. It is a plain
// Service whose callbacks a caller (or a test) drives with a RemoteMessage or a token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
