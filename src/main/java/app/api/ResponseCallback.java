package app.api;

import android.content.Context;

import java.lang.ref.WeakReference;

import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;

/**
 * Receives the outcome of one ApiCalls method: onSuccess with the mapped response, or one of the
 * error methods. The error methods that carry a second value fall back to onError (message model)
 * or onMessageError (text), so a caller that overrides only those still hears of every error.
 */
public abstract class ResponseCallback<T> {

    private final WeakReference<Context> context;

    public ResponseCallback() {
        this.context = new WeakReference<>(null);
    }

    /**
     * The screen that waits for the answer; held weakly so a pending call does not keep it alive.
     */
    public ResponseCallback(Context context) {
        this.context = new WeakReference<>(context);
    }

    public Context getContext() {
        return context.get();
    }

    public void onSuccess(T response) {
    }

    public void onError(ErrorMessageAndTitleModel error) {
    }

    public void onErrorWithCode(ErrorMessageAndTitleModel error, String errorCode) {
        onError(error);
    }

    public void onErrorWithMessage(ErrorMessageAndTitleModel error, String errorMessage) {
        onError(error);
    }

    public void onErrorWithDetail(ErrorMessageAndTitleModel error, String detail) {
        onError(error);
    }

    public void onMessageError(String errorMessage) {
    }

    public void onErrorWithDetails(String errorCode, String errorMessage) {
        onMessageError(errorMessage);
    }

    public void onKnownError(String errorCode, String errorMessage) {
        onMessageError(errorMessage);
    }

    public void onPacError(String errorCode, String errorMessage) {
        onMessageError(errorMessage);
    }

    public void onServiceError(String errorCode, String errorMessage) {
        onMessageError(errorMessage);
    }

    /**
     * A response that asks for a renewal instead of failing; it carries what the error body held.
     */
    public void onRenewRequired(T response) {
    }
}
