/*
 * Reports the result of submitting up to three recipients. It holds a count of failed attempts,
 * the number of remaining recipients, and a recipient with its error text for each of the first,
 * second and third slots. The slots are fixed fields rather than a list, so a fourth recipient
 * would need new fields and accessors. The two ints read 0 until set and the strings read null, so
 * a slot with no error text reads null.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get msp submit call (status and id come from BaseResponse).
 */
public class GetMspSubmitResponse extends BaseResponse {

    /**
     * This is an int, so 0 is both the default and the value for no failures. Nothing here tells
     * an unset count apart from a real zero.
     */
    private int failedAttempts;
    private int numberOfRemainingRecipients;
    private String firstRecipient;
    private String secondRecipient;
    private String thirdRecipient;
    private String firstRecipientError;
    private String secondRecipientError;
    private String thirdRecipientError;

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public int getNumberOfRemainingRecipients() {
        return numberOfRemainingRecipients;
    }

    public void setNumberOfRemainingRecipients(int numberOfRemainingRecipients) {
        this.numberOfRemainingRecipients = numberOfRemainingRecipients;
    }

    public String getFirstRecipient() {
        return firstRecipient;
    }

    public void setFirstRecipient(String firstRecipient) {
        this.firstRecipient = firstRecipient;
    }

    public String getSecondRecipient() {
        return secondRecipient;
    }

    public void setSecondRecipient(String secondRecipient) {
        this.secondRecipient = secondRecipient;
    }

    public String getThirdRecipient() {
        return thirdRecipient;
    }

    public void setThirdRecipient(String thirdRecipient) {
        this.thirdRecipient = thirdRecipient;
    }

    public String getFirstRecipientError() {
        return firstRecipientError;
    }

    public void setFirstRecipientError(String firstRecipientError) {
        this.firstRecipientError = firstRecipientError;
    }

    public String getSecondRecipientError() {
        return secondRecipientError;
    }

    public void setSecondRecipientError(String secondRecipientError) {
        this.secondRecipientError = secondRecipientError;
    }

    public String getThirdRecipientError() {
        return thirdRecipientError;
    }

    public void setThirdRecipientError(String thirdRecipientError) {
        this.thirdRecipientError = thirdRecipientError;
    }
}
