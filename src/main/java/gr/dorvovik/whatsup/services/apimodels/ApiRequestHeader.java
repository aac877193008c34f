package gr.dorvovik.whatsup.services.apimodels;

import java.util.UUID;

import app.state.AppSettings;

import app.util3.AppUtils;

import com.google.gson.annotations.SerializedName;

/**
 * class implementing a Simple POJO for requests by API service,
 * holding the header information of each request
 */
public class ApiRequestHeader {
    @SerializedName("@TSOlabel")
    private String infoLabel;

    @SerializedName("@TSOID")
    private UUID uuid;
    @SerializedName("@destinationSystemId")
    private String SystemId;
    @SerializedName("@destinationSystemPassword")
    private String SystemPassword;

    @SerializedName("@inconcertTaskId")
    private String incorectTaskId;

    @SerializedName("@sequenceId")
    private String phonePlanId;
    @SerializedName("@continueOnFail")
    private String onFail;
    @SerializedName("@numberOfAttributes")
    private String NoAttibutes;


    /**
     * Each new header gets a new random UUID and the AUTHENTICATE label.
     */
    public ApiRequestHeader() {
        super();
        uuid = UUID.randomUUID();
        infoLabel = "AUTHENTICATE";
        // onFail is "3" followed by the session key when one exists. Otherwise the Firebase token
        // is used.
        if (AppSettings.getInstance().getSessionKey() != null)
            onFail = "3" + AppSettings.getInstance().getSessionKey();
        else
            onFail = "3" + AppUtils.fetchFirebaseToken();

        // SystemId, SystemPassword, incorectTaskId and phonePlanId stay null until set.
        NoAttibutes = "WHAT4217";
    }

    /**
     * Used to get the information label of the information Header
     *
     * @return the corresponding information label in String format
     */
    public String getInfoLabel() {
        return infoLabel;
    }

    /**
     * Used to get the phone plan Identifier of the information Header
     *
     * @return the corresponding phone plan Identifier in String format
     */
    public String getPhonePlanId() {
        return phonePlanId;
    }

    /**
     * Used to get the Unique Identifier of the information Header
     *
     * @return the corresponding Unique Identifier
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * Used to set the task identifier of the information Header
     *
     * @param incorectTaskId the corresponding task identifier in String format
     */
    public void setIncorectTaskId(String incorectTaskId) {
        this.incorectTaskId = incorectTaskId;
    }

    /**
     * Used to set the information label of the information Header
     *
     * @param infoLabel the corresponding information label in String format
     */
    public void setInfoLabel(String infoLabel) {
        this.infoLabel = infoLabel;
    }

    /**
     * Used to set the Number of Attributes of the information Header
     *
     * @param noAttibutes the corresponding Number of Attributes in String format
     */
    public void setNoAttibutes(String noAttibutes) {
        NoAttibutes = noAttibutes;
    }

    /**
     * Used to set the continue-on-fail value of the information Header
     *
     * @param onFail the corresponding continue-on-fail value in String format
     */
    public void setOnFail(String onFail) {
        this.onFail = onFail;
    }

    /**
     * Used to set the system identifier of the information Header
     *
     * @param systemId the corresponding system identifier in String format
     */
    public void setSystemId(String systemId) {
        SystemId = systemId;
    }

    /**
     * Ignores the given phone plan identifier; the value is not stored
     *
     * @param phonePlanId the phone plan identifier in String format
     */
    public void setPhonePlanId(String phonePlanId) {
    }

    /**
     * Used to set the system password of the information Header
     *
     * @param systemPassword the corresponding system password in String format
     */
    public void setSystemPassword(String systemPassword) {
        SystemPassword = systemPassword;
    }

    /**
     * Used to set the Unique Identifier of the information Header
     *
     * @param uuid the corresponding Unique identifier
     */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Copies only the UUID and label. onFail, NoAttibutes and the other fields stay null, and
     * AppSettings is not read. A null head throws NullPointerException.
     */
    public ApiRequestHeader(ApiRequestHeader head) {
        this.uuid = head.getUuid();
        this.infoLabel = head.getInfoLabel();

    }

}
