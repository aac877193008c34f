package app.api;

/**
 * Receives the outcome of a student form call: onSuccess with the copied response, onError with
 * a validation or transport message, onApiError with the parsed error of a non-2xx answer.
 */
public abstract class StudentFormCallback<T> {

    public void onSuccess(T response) {
    }

    public void onError(String errorMessage) {
    }

    public void onApiError(ApiError error) {
    }
}
