/*
 * Carries the subscriber's token summary: birthdate details, the count of active tokens, the
 * earliest expiry dates and the list of available tokens. Values are stored exactly as the setters
 * give them, with no parsing or cross-checks between them.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.configurationmodels.AvailableTokenInfoModel;
import java.util.ArrayList;

/**
 * The mapped answer of the get token summary call (status and id come from BaseResponse).
 */
public class GetTokenSummaryResponse extends BaseResponse {

    private String birthdate;
    /**
     * This is a boxed Boolean, so it is null when never set, and unboxing it straight into a
     * boolean would then throw a NullPointerException.
     */
    private Boolean canChangeBirthdate;
    /**
     * This is a primitive int that defaults to 0, so an unset count cannot be told apart from a
     * real zero. Nothing ties it to the size of availableTokens.
     */
    private int numOfActiveTokens;
    private String earliestMysteryExpDate;
    private String earliestExpDate;
    /**
     * Starts as an empty list, and the getter returns the held list itself, not a copy.
     */
    private ArrayList<AvailableTokenInfoModel> availableTokens = new ArrayList<>();

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public Boolean getCanChangeBirthdate() {
        return canChangeBirthdate;
    }

    public void setCanChangeBirthdate(Boolean canChangeBirthdate) {
        this.canChangeBirthdate = canChangeBirthdate;
    }

    public int getNumOfActiveTokens() {
        return numOfActiveTokens;
    }

    public void setNumOfActiveTokens(int numOfActiveTokens) {
        this.numOfActiveTokens = numOfActiveTokens;
    }

    public String getEarliestMysteryExpDate() {
        return earliestMysteryExpDate;
    }

    public void setEarliestMysteryExpDate(String earliestMysteryExpDate) {
        this.earliestMysteryExpDate = earliestMysteryExpDate;
    }

    public String getEarliestExpDate() {
        return earliestExpDate;
    }

    public void setEarliestExpDate(String earliestExpDate) {
        this.earliestExpDate = earliestExpDate;
    }

    public ArrayList<AvailableTokenInfoModel> getAvailableTokens() {
        return availableTokens;
    }

    public void setAvailableTokens(ArrayList<AvailableTokenInfoModel> availableTokens) {
        this.availableTokens = availableTokens;
    }
}
