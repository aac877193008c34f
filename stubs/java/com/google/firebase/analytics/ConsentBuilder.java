// Stand-in for Firebase Analytics' ConsentBuilder (the KTX consent DSL), beside the
// FirebaseAnalytics stand-in in this folder: collects the four consent settings into the map
// FirebaseAnalytics.setConsent takes.
package com.google.firebase.analytics;

import java.util.EnumMap;
import java.util.Map;

public final class ConsentBuilder {
    private final Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> map =
            new EnumMap<>(FirebaseAnalytics.ConsentType.class);

    public void setAdStorage(FirebaseAnalytics.ConsentStatus status) {
        map.put(FirebaseAnalytics.ConsentType.AD_STORAGE, status);
    }

    public FirebaseAnalytics.ConsentStatus getAdStorage() {
        return map.get(FirebaseAnalytics.ConsentType.AD_STORAGE);
    }

    public void setAnalyticsStorage(FirebaseAnalytics.ConsentStatus status) {
        map.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, status);
    }

    public FirebaseAnalytics.ConsentStatus getAnalyticsStorage() {
        return map.get(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE);
    }

    public void setAdUserData(FirebaseAnalytics.ConsentStatus status) {
        map.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, status);
    }

    public FirebaseAnalytics.ConsentStatus getAdUserData() {
        return map.get(FirebaseAnalytics.ConsentType.AD_USER_DATA);
    }

    public void setAdPersonalization(FirebaseAnalytics.ConsentStatus status) {
        map.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, status);
    }

    public FirebaseAnalytics.ConsentStatus getAdPersonalization() {
        return map.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION);
    }

    /**
     * A null status is stored as a null entry and returned by asMap, unlike the Firebase KTX
     * builder, whose asMap leaves unset settings out.
     */
    public Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> asMap() {
        return new EnumMap<>(map);
    }
}
