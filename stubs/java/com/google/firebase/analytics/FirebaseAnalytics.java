/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), because without a
 * google-services configuration the real one can't start here. It keeps the events and user
 * properties logged while collection is enabled, in this process only; nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(new Pair<>(name, params));
        }
    }

    /** The events logged so far, oldest first (what the real service would have received). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void setUserProperty(String name, String value) {
        if (collectionEnabled) {
            userProperties.put(name, value);
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }
}
