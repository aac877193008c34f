// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
package com.braintreepayments.api;

/** A request to keep (vault) the user's PayPal account for later payments. */
public class PayPalVaultRequest extends PayPalRequest {
}
