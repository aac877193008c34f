/*
 * Sends app events to the Facebook App Events logger, but only when the user has allowed
 * advertisement cookies in CookiesConsentManager and the static enabled flag is true. Each method
 * first puts its string parameters in a Bundle. It then checks both gates and, if they pass,
 * creates a fresh logger on the application context to log one event. The flag starts false, so
 * nothing is sent until setEnabled(true) runs. The flag is shared by every method.
 */
package app.util3;

import com.facebook.appevents.AppEventsLogger;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import consent.CookiesConsentManager;
import gr.dorvovik.whatsup.DSQApplication;

import java.math.BigDecimal;
import java.util.Currency;

public class AnalyticsEvents {

    public static boolean enabled = false;

    public static void logServiceActivation(String serviceName){
        Bundle params = new Bundle();
        params.putString("service_name", serviceName);
        // The Bundle is built before the gate, so when either check fails it is simply discarded.
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent("Pare Bundles Activation", params);
    }

    public static void logCustomEvent(String eventName, String paramName, String paramValue){
        Bundle params = new Bundle();
        params.putString(paramName, paramValue);
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent(eventName, params);
    }

    public static void logEvent(String eventName){
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent(eventName);
    }

    /**
     * The value is passed as the event's value to sum, next to the name and category parameters.
     */
    public static void logDfyActivation(String name, String category, double value){
        Bundle paramsDfy = new Bundle();
        // Spaces become underscores, so "Summer Pack" is sent as "Summer_Pack", while the category
        // is sent unchanged. A null name throws here, even when logging is off.
        paramsDfy.putString("DFY_name", name.replaceAll(" ", "_"));
        paramsDfy.putString("DFY_category", category);
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent( "DFY Activation", value, paramsDfy);
    }

    public static void logExperienceParticipation(String name, String category){
        Bundle bundle = new Bundle();
        // Same space-to-underscore rewrite as the DFY name, so the experience name can't carry
        // spaces.
        bundle.putString("experience_name", name.replaceAll(" ", "_"));
        bundle.putString("experience_category", category);
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent("Experiences Participation", bundle);
    }

    public static void logPurchase(String fbContent, String fbContentId, double value){
        Bundle params = new Bundle();
        params.putString("fb_content", fbContent);
        params.putString("fb_content_id", fbContentId);
        // BigDecimal.valueOf uses the double's shortest decimal text, so 4.99 is sent as exactly
        // 4.99 rather than its binary expansion. The currency is always euros.
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logPurchase(BigDecimal.valueOf(value), Currency.getInstance("EUR"), params);
    }

    /**
     * Behaves exactly like logEvent(String).
     */
    public static void logSimpleEvent(String eventName){
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent(eventName);
    }

    public static void logContentView(String fbContent, String fbContentId){
        Bundle params = new Bundle();
        params.putString("fb_content", fbContent);
        params.putString("fb_content_id", fbContentId);
        // Uses the SDK's standard content-view event name with the same fb_content keys as
        // logPurchase.
        if (CookiesConsentManager.Companion.getInstance().isAdvertisementEnabled() && enabled)
            AppEventsLogger.newLogger(DSQApplication.getAppContext()).logEvent("fb_mobile_content_view", params);
    }

    public static void setEnabled(boolean enabled) {
        AnalyticsEvents.enabled = enabled;
    }
}
