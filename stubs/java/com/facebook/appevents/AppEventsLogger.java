// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core), because the
// app logs advertising app events with it, an ad service that is not rebuilt here: a plain stand-in
// that takes the events and sends nothing anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
    }
}
