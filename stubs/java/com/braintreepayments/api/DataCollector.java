// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
// The device data is the JSON the SDK hands back: a correlation id made here for this call.
package com.braintreepayments.api;

import android.content.Context;

import java.util.UUID;

public class DataCollector {

    private final BraintreeClient braintreeClient;

    public DataCollector(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void collectDeviceData(Context context, DataCollectorCallback callback) {
        String correlationId = UUID.randomUUID().toString().replace("-", "");
        callback.onResult("{\"correlation_id\":\"" + correlationId + "\"}", null);
    }
}
