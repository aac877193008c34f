package gr.dorvovik.whatsup.models;

/**
 * One entry of the error table: a code with the title and message shown for it.
 */
public class ErrorModel {

    private String errorCode;
    private String errorTitle;
    private String errorMessage;

    public ErrorModel() {
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
