// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
package com.braintreepayments.api;

/** The approved PayPal account: the one-time nonce and the payer's details. */
public class PayPalAccountNonce {

    private final String string, clientMetadataId, email, payerId, firstName, lastName;
    private final PostalAddress billingAddress;

    public PayPalAccountNonce(String string, String clientMetadataId, String email, String payerId, String firstName,
                              String lastName, PostalAddress billingAddress) {
        this.string = string;
        this.clientMetadataId = clientMetadataId;
        this.email = email;
        this.payerId = payerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.billingAddress = billingAddress;
    }

    public String getString() {
        return string;
    }

    public String getClientMetadataId() {
        return clientMetadataId;
    }

    public String getEmail() {
        return email;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public PostalAddress getBillingAddress() {
        return billingAddress;
    }
}
