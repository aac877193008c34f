package app.api;

/**
 * An error answer of the backend: HTTP status, the service error code, the server's description
 * and the message to show (looked up from the error code table).
 */
public class ApiError {

    private final String httpCode;
    private final String errorCode;
    private final String errorDescription;
    private final String errorMessage;

    public ApiError(String httpCode, String errorCode, String errorDescription, String errorMessage) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorMessage = errorMessage;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
