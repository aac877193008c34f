package webservice

/**
 * The answer of one WebServiceClient call: onResponse with the mapped response, or onError with
 * the server's error code (or the failure text when no answer came).
 */
abstract class ResponseCallback<T> {
    open fun onResponse(response: T?) {}

    open fun onError(errorMessage: String) {}
}
