package gr.dorvovik.whatsup.models.configurationmodels;

/**
 * One available token of the token summary: its name and expiry date (TokenSummaryMapper).
 */
public class AvailableTokenInfoModel {

    private String name;
    private String expDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }
}
