/*
 * A plain holder that each mapped response class extends. The three status strings and the id are
 * set from outside and read back unchanged, with no check that they agree with one another.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.UUID;

/**
 * What every mapped response carries from its TSO wrapper: the TSOresult status and the header
 * uuid (see BaseResponseMapper).
 */
public class BaseResponse {

    private String statusCode;
    private String errorCode;
    private String errorDescription;
    /**
     * Typed as UUID, so the header text has to be parsed into a UUID before it is set here; the
     * field stays null until then.
     */
    private UUID id;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }
}
