// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (app-event analytics),
// because the build doesn't carry the Facebook SDK and no event may leave this machine. It keeps the
// events it is given, in order, and writes each to the log. Only the members the app calls.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** Every event logged since start, as "name" or "name valueToSum", in order. */
    public static final List<String> LOGGED = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName + " " + valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        record("fb_mobile_purchase " + purchaseAmount + " " + currency.getCurrencyCode(), parameters);
    }

    private static void record(String event, Bundle parameters) {
        LOGGED.add(event);
        Log.i("AppEventsLogger", event + (parameters == null ? "" : " " + parameters));
    }
}
