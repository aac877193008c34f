/*
 * Keeps the stored Firebase token current. On onNewToken it fetches the token again through
 * AppUtils.fetchFirebaseToken instead of using the passed value, and saves it as both the session
 * key and the UserInfoStore device id.
 */
package gr.dorvovik.whatsup.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.util3.AppUtils;

import app.state.AppSettings;

import app.bundles.UserInfoStore;

public class FirebaseIDService extends FirebaseMessagingService {

    private void storeToken(String refreshedToken) {
        AppSettings.getInstance().setSessionKey(refreshedToken);
        UserInfoStore.updateDeviceId(refreshedToken);
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String refreshedToken = AppUtils.fetchFirebaseToken();

        new StringBuilder().append("Refreshed token: ").append(refreshedToken);

        storeToken(refreshedToken);
    }
}
