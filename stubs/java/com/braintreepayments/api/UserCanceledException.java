// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
package com.braintreepayments.api;

/** The user left the PayPal flow without approving. */
public class UserCanceledException extends Exception {
    public UserCanceledException(String message) {
        super(message);
    }
}
