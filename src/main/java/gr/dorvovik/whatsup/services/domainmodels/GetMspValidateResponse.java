/*
 * Reports the result of validating recipients: a failed attempt count, the number of remaining
 * recipients and three fixed recipient slots. It has the shape of the submit answer without the
 * per-recipient error texts. Its field and accessor names are spelled differently from those of
 * the submit answer, so code that copies values between the two has to map each one by hand.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get msp validate call (status and id come from BaseResponse).
 */
public class GetMspValidateResponse extends BaseResponse {

    /**
     * Both ints read 0 until set, so a missing count looks the same as a real zero.
     */
    private int failedAttempts;
    private int numberOfRemainingRecipeints;
    private String firstRecepient;
    private String secondRecepient;
    private String thirdRecepient;

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public int getNumberOfRemainingRecipeints() {
        return numberOfRemainingRecipeints;
    }

    public void setNumberOfRemainingRecipeints(int numberOfRemainingRecipeints) {
        this.numberOfRemainingRecipeints = numberOfRemainingRecipeints;
    }

    public String getFirstRecepient() {
        return firstRecepient;
    }

    public void setFirstRecepient(String firstRecepient) {
        this.firstRecepient = firstRecepient;
    }

    public String getSecondRecepient() {
        return secondRecepient;
    }

    public void setSecondRecepient(String secondRecepient) {
        this.secondRecepient = secondRecepient;
    }

    public String getThirdRecepient() {
        return thirdRecepient;
    }

    public void setThirdRecepient(String thirdRecepient) {
        this.thirdRecepient = thirdRecepient;
    }
}
