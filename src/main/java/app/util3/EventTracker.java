/*
 * Builds analytics event bundles and passes every one to sendEvent, which hands them to the
 * application's analytics instance. sendEvent adds an encrypted user id when the big-data consent
 * preference is on. It sends only when analytics exists, performance consent is given and the
 * static enabled flag is true. The configuration, top-up and web-service helpers also add a
 * DATA/WIFI connection value and an isConnected flag, taken from the stored msisdn and token. The
 * generic helpers drop any parameter whose key or value is null.
 */
package app.util3;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import app.analytics.EventParam;
import app.state.AppSettings;
import consent.CookiesConsentManager;
import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.services.domainmodels.BaseResponse;

import java.util.ArrayList;

public class EventTracker {


    public static boolean enabled = false;

    /**
     * Any state other than mobile data is reported as "WIFI", including having no connection at
     * all.
     */
    private static String getConnectionType () {
        return NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext()) ? "DATA" : "WIFI";
    }

    /**
     * errorMessage is optional: when null the key is left out instead of being sent empty.
     */
    public static void logConfigurationError(String operationError, String errorMessage){

        Bundle params = new Bundle();
        params.putString("operation", operationError);
        params.putString("connection", getConnectionType());

        // "isConnected" reflects whether both msisdn and the token are stored, not the network state.
        if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn()) &&
                StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
            params.putString("isConnected", "true");
        } else {
            params.putString("isConnected", "false");
        }

        if (errorMessage != null) {
            params.putString("errorMessage", errorMessage);
        }

        sendEvent("configuration_response_error", params);
    }
    /**
     * Same parameters as logConfigurationError, without an error message.
     */
    public static void logConfigurationSuccess(String operationSuccess){

        Bundle params = new Bundle();
        params.putString("operation", operationSuccess);
        params.putString("connection", getConnectionType());

        if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn()) &&
                StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
            params.putString("isConnected", "true");
        } else {
            params.putString("isConnected", "false");
        }

        sendEvent("configuration_response_success", params);
    }



    /**
     * Bundle keeps one value per key, so a later pair overwrites an earlier one: ("a","1"),
     * ("a","2") sends a=2.
     */
    public static void logEvent(String eventName, Pair<String, String> ... params){
        Bundle bundle = new Bundle();

        for (Pair<String, String> param : params) {
            if (param.first != null && param.second != null) {
                bundle.putString(param.first, param.second);
            }
        }

        sendEvent(eventName, bundle);
    }

    /**
     * Entries with a null key or value are skipped and the rest are still sent.
     */
    public static void logEventWithParams(String eventName, ArrayList<EventParam> params){
        Bundle bundle = new Bundle();

        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getKey() != null && params.get(i).getValue() != null) {
                bundle.putString(params.get(i).getKey(), params.get(i).getValue());
            }
        }

        sendEvent(eventName, bundle);
    }

    /** As logEvent, for values of any type, sent as their text. */
    @SafeVarargs
    public static void logEventWithParams(String eventName, Pair<String, Object>... params){
        Bundle bundle = new Bundle();

        for (Pair<String, Object> param : params) {
            if (param.first != null && param.second != null) {
                // String.valueOf turns an Integer 5 into "5" and Boolean true into "true", so
                // every value arrives as text.
                bundle.putString(param.first, String.valueOf(param.second));
            }
        }

        sendEvent(eventName, bundle);
    }

    /**
     * itemId is sent under "origin" and itemCategory under "item_name". The value is the only
     * double parameter, and the currency is always "EUR".
     */
    public static void logTopUpEvent(String eventName,  String content_type, String itemId, String itemCategory,
                                     double value, String channel){
        Bundle params = new Bundle();
        // Any exception while building or sending is caught and printed, so callers never see a
        // failure.
        try{
            params.putString("item_type", content_type);
            params.putString("origin", itemId);
            params.putString("item_name", itemCategory);
            params.putDouble("value", value);
            params.putString("currency", "EUR");
            params.putString("topUpOrigin", channel);

            if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn()) &&
                    StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
                params.putString("isConnected", "true");
            } else {
                params.putString("isConnected", "false");
            }

            sendEvent(eventName, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendEvent(String name, Bundle bundle) {
        // The preference file and the key share the same name. A missing preference counts as no
        // consent.
        if (PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHasConsentForBigData", "gr.dorvovik.whatsup.userHasConsentForBigData", false)) {
            if (AppSettings.getInstance().getGdprIdBackup() != null) {
                // The id is written into the caller's Bundle, so the passed bundle is changed as
                // well as sent.
                bundle.putString("user_encrypted_id", AppSettings.getInstance().getGdprIdBackup());
            }
        }
        // All three conditions must hold. The encrypted id above is added even when the event is
        // then not sent.
        if (DSQApplication.getAnalytics() != null && CookiesConsentManager.Companion.getInstance().isPerformanceEnabled() && enabled) {
            DSQApplication.getAnalytics().logEvent(name, bundle);
            Log.e("eventSent", name);
        }
    }

    public static void setEnabled(boolean enabled) {
        EventTracker.enabled = enabled;
    }

    /**
     * errorCode, errorMessage and tsoid are each optional: a null one is left out of the event.
     */
    public static void logWebServiceError(String serviceName, String errorCode, String errorMessage, String tsoid) {
        Bundle params = new Bundle();
        try{

            params.putString("serviceName", serviceName);
            params.putString("connection", getConnectionType());

            if (errorCode != null) {
                params.putString("errorCode", errorCode);
            }
            if (errorMessage != null) {
                params.putString("errorMessage", errorMessage);
            }

            if (tsoid != null) {
                params.putString("TSOID", tsoid);
            }
            if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn()) &&
                    StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
                params.putString("isConnected", "true");
            } else {
                params.putString("isConnected", "false");
            }

            sendEvent("web_service_response_error", params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logWebServiceSuccess(String serviceName, BaseResponse baseResponse) {
        Bundle params = new Bundle();
        try {
            params.putString("serviceName", serviceName);
            params.putString("connection", getConnectionType());
            // A null baseResponse throws here. The catch below absorbs it, so no success event is
            // sent.
            params.putString("TSOID", String.valueOf(baseResponse.getId()));
            // The IMSI comes from SessionManager for the application context.
            params.putString("IMSI", SessionManager.getInstance(DSQApplication.getAppContext()).getImsi());
            if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn()) &&
                    StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
                params.putString("isConnected", "true");
            } else {
                params.putString("isConnected", "false");
            }

            sendEvent("web_service_response_success", params);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
