/*
 * Stores one network and device sample as nine String columns of a DBFlow row: two carrier names,
 * two SIM numbers, the connection type, the ip and ipv6 addresses, the ssid and the time. Every
 * value, the time included, is text, so nothing here checks its format, and any sorting on time
 * would compare strings. The empty constructor serves the persistence library; the full one fills
 * every column in one call.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One collected usage-statistics sample, kept until it is sent.
 */
public class BigDataDatabaseModel extends BaseModel {

    /**
     * Numbered as a pair with simNumber1 and simNumber2; nothing requires the second carrier and
     * number to be set.
     */
    private String carrierName1;
    private String carrierName2;
    private String connectionType;
    private String ipv6;
    private String ip;
    private String simNumber1;
    private String simNumber2;
    private String ssid;
    /**
     * Text, not a numeric or date type, so its format is whatever the caller passed in.
     */
    private String time;

    /**
     * Leaves every column null; DBFlow builds rows through this constructor and then fills them
     * through the setters.
     */
    public BigDataDatabaseModel() {
    }

    /**
     * Order matters: carrierName2 comes before connectionType and ipv6 before ip. Every parameter
     * is a String, so swapped arguments compile without warning.
     */
    public BigDataDatabaseModel(String carrierName1, String carrierName2, String connectionType, String ipv6,
                                String ip, String simNumber1, String simNumber2, String ssid, String time) {
        this.carrierName1 = carrierName1;
        this.carrierName2 = carrierName2;
        this.connectionType = connectionType;
        this.ipv6 = ipv6;
        this.ip = ip;
        this.simNumber1 = simNumber1;
        this.simNumber2 = simNumber2;
        this.ssid = ssid;
        this.time = time;
    }

    public String getCarrierName1() {
        return carrierName1;
    }

    public void setCarrierName1(String carrierName1) {
        this.carrierName1 = carrierName1;
    }

    public String getCarrierName2() {
        return carrierName2;
    }

    public void setCarrierName2(String carrierName2) {
        this.carrierName2 = carrierName2;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getIpv6() {
        return ipv6;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSimNumber1() {
        return simNumber1;
    }

    public void setSimNumber1(String simNumber1) {
        this.simNumber1 = simNumber1;
    }

    public String getSimNumber2() {
        return simNumber2;
    }

    public void setSimNumber2(String simNumber2) {
        this.simNumber2 = simNumber2;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
