/*
 * Retry dialog for a five-digit unbar: the right button resends the callback's request through
 * FiveDigitsConfirmationActivity, while the left button and cancelling do nothing.
 */
package gr.dorvovik.whatsup.activities;

import listeners.DialogButtonListener;

class FiveDigitsUnbarRetryDialogListener implements DialogButtonListener {
    final FiveDigitsUnbarCallback unbarCallback;

    FiveDigitsUnbarRetryDialogListener(FiveDigitsUnbarCallback unbarCallback) {
        this.unbarCallback = unbarCallback;
    }

    public void leftButtonPressed() {
    }

    public void onCancel() {
    }

    public void rightButtonPressed() {
        FiveDigitsConfirmationActivity.forwardUnbarRequest(unbarCallback.activity, unbarCallback.request);
    }
}
