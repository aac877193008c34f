package gr.dorvovik.whatsup.activities;

import listeners.DialogButtonListener;

/**
 * Only the right button acts: it resends the original request through the activity. The left
 * button and cancel do nothing here.
 */
class FiveDigitsConfirmationActivity$UnbarCallback$RetryDialogListener implements DialogButtonListener {
    final FiveDigitsConfirmationActivity$UnbarCallback unbarCallback;

    FiveDigitsConfirmationActivity$UnbarCallback$RetryDialogListener(FiveDigitsConfirmationActivity$UnbarCallback fiveDigitsConfirmationActivity$UnbarCallback) {
        this.unbarCallback = fiveDigitsConfirmationActivity$UnbarCallback;
    }

    public void leftButtonPressed() {
    }

    public void onCancel() {
    }

    public void rightButtonPressed() {
        FiveDigitsConfirmationActivity$UnbarCallback fiveDigitsConfirmationActivity$UnbarCallback = this.unbarCallback;
        FiveDigitsConfirmationActivity.forwardUnbarRequest(fiveDigitsConfirmationActivity$UnbarCallback.activity, fiveDigitsConfirmationActivity$UnbarCallback.request);
    }
}
