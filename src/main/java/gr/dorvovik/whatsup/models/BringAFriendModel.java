package gr.dorvovik.whatsup.models;

/**
 * A friend invited through Bring A Friend: number, days left and status flag (BringAFriendStatusMapper).
 */
public class BringAFriendModel {

    private String msisdn;
    private String days;
    private String flag;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
