// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
package com.braintreepayments.api;

public class PostalAddress {

    private final String countryCodeAlpha2;

    public PostalAddress(String countryCodeAlpha2) {
        this.countryCodeAlpha2 = countryCodeAlpha2;
    }

    public String getCountryCodeAlpha2() {
        return countryCodeAlpha2;
    }
}
