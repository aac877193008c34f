// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), because without a
// google-services configuration the real getInstance() throws under Robolectric and crash reports
// have nowhere to go here. It keeps the collection switch the consent screen sets.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
