// Stand-in for the Braintree Android SDK (com.braintreepayments.api, PayPal module), because it is a
// payment service: no payment may be made from this machine. Only the members the app calls.
// No PayPal approval happens here: tokenizing answers that the user cancelled (unpaid), unless a
// test has set the account to approve with setApprovedAccountForTest.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class PayPalClient {

    private static PayPalAccountNonce approvedAccountForTest;

    private final BraintreeClient braintreeClient;
    private PayPalListener listener;

    public PayPalClient(FragmentActivity activity, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /** For tests only: the account the next tokenizing approves; null goes back to cancelling. */
    public static void setApprovedAccountForTest(PayPalAccountNonce nonce) {
        approvedAccountForTest = nonce;
    }

    public void setListener(PayPalListener listener) {
        this.listener = listener;
    }

    public void tokenizePayPalAccount(FragmentActivity activity, PayPalRequest payPalRequest) {
        if (listener == null) {
            return;
        }
        PayPalAccountNonce nonce = approvedAccountForTest;
        approvedAccountForTest = null;
        PayPalListener answer = listener;
        // As the SDK, the result comes back later (after the browser switch), not within this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nonce != null) {
                answer.onPayPalSuccess(nonce);
            } else {
                answer.onPayPalFailure(new UserCanceledException("User canceled PayPal."));
            }
        });
    }
}
