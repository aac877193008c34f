package gr.dorvovik.whatsup.services.domainmodels;

/**
 * One play limit of a game (per user case, of a type, with its value).
 */
public class GameCheckLimit {

    private String userCase;
    private String type;
    private String limitValue;

    public String getUserCase() {
        return userCase;
    }

    public void setUserCase(String userCase) {
        this.userCase = userCase;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }
}
