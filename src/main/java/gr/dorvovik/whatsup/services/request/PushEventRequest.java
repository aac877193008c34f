/*
 * Builds the PUSHEVENT request body. The token and process name, a button flag, and the offer and
 * treatment codes of the notification go into the TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Reports which button of a push notification was pressed.
 */
public class PushEventRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient; reaches the JSON only as PROCESS.
     */
    private transient String process = "PUSHEVENT";

    public PushEventRequest(boolean clickedButton, String offerCode, String treatmentCode) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // The flag is sent as "true" or "false" via String.valueOf; the codes follow as given,
        // null included.
        add(String.valueOf(clickedButton), "BUTTON");
        add(offerCode, "OFFERCODE");
        add(treatmentCode, "TREATMENTCODE");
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
