/*
 * Holds the status of a TSO answer as three strings, which Gson reads from the statusCode,
 * errorCode and errorDescription keys. Nothing is parsed or checked here, so a missing key leaves
 * its field null.
 */
package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * The TSOresult block of a response.
 */
public class ApiErrorModel {

    /**
     * Kept as text with no numeric parse, so "0" and "00" stay two different codes.
     */
    @SerializedName("statusCode")
    private String statusCode;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorDescription")
    private String errorDescription;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
