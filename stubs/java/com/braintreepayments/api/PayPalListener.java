// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
package com.braintreepayments.api;

public interface PayPalListener {
    void onPayPalSuccess(PayPalAccountNonce payPalAccountNonce);

    void onPayPalFailure(Exception error);
}
