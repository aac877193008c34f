/*
 * Receives the result of the unbar API call made by FiveDigitsConfirmationActivity. Both outcomes
 * hide the progress indicator first. Success routes through forwardShowSuccess, while an error
 * shows a two-button dialog whose listener is given this callback, which still holds the original
 * request.
 */
package gr.dorvovik.whatsup.activities;

import androidx.fragment.app.FragmentActivity;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.FiveDigitsUnBarResponse;
import gr.dorvovik.whatsup.services.request.FiveDigitsUnBarRequest;

import java.lang.ref.WeakReference;

import app.api.ResponseCallback;
import app.util3.DialogUtils;

class FiveDigitsUnbarCallback extends ResponseCallback<FiveDigitsUnBarResponse> {
    /**
     * These fields are package-visible and final, so the retry listener receives this callback and
     * can read the activity and the request from it.
     */
    final FiveDigitsConfirmationActivity activity;
    final FiveDigitsUnBarRequest request;

    FiveDigitsUnbarCallback(FiveDigitsConfirmationActivity fiveDigitsConfirmationActivity, FragmentActivity host, FiveDigitsUnBarRequest fiveDigitsUnBarRequest) {
        // sendUnbarRequest passes the same activity as both host and activity.
        super(host);
        this.activity = fiveDigitsConfirmationActivity;
        this.request = fiveDigitsUnBarRequest;
    }

    public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
        this.activity.hideProgress();
        DialogUtils.showTwoButtonDialog(new WeakReference(this.activity), -1, this.activity.getString(R.string.Whats_up_caps), this.activity.getString(R.string.try_again_later), this.activity.getString(R.string.rate_dialog_close), this.activity.getString(R.string.payment_dialog_try_again), new FiveDigitsUnbarRetryDialogListener(this));
    }

    public void onSuccess(FiveDigitsUnBarResponse fiveDigitsUnBarResponse) {
        this.activity.hideProgress();
        FiveDigitsConfirmationActivity.forwardShowSuccess(this.activity);
    }
}
