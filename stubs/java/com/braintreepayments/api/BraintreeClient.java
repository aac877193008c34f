// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
package com.braintreepayments.api;

import android.content.Context;

/** Holds the client token (authorization) the app got from its server. */
public class BraintreeClient {

    final Context context;
    final String authorization;

    public BraintreeClient(Context context, String authorization) {
        this.context = context;
        this.authorization = authorization;
    }
}
