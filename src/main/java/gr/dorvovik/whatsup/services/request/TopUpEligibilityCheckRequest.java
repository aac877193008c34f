/*
 * Builds the TOPUPELIGIBILITYCHECK request body: the AppSettings token, the process name, the
 * auto-recharge flag, the chosen day and the number, each a value-name attribute under TSO_DATA.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Asks whether a number may be topped up (and, for auto recharge, on which day).
 */
public class TopUpEligibilityCheckRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "TOPUPELIGIBILITYCHECK";

    public TopUpEligibilityCheckRequest(boolean isAutoRecharge, String selectedDay, String msisdn) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // String.valueOf turns the flag into "true" or "false"; DAY is added even when the flag is
        // false, so selectedDay is sent as given in either case.
        add(String.valueOf(isAutoRecharge), "AUTORECHARGE");
        add(selectedDay, "DAY");
        add(msisdn, "MSISDN");
    }

    private void add(String value, String name) {
        requestBody.getAttributes().getAttribute().add(new ApiAttributeModel(value, name));
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
