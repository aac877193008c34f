/*
 * Builds the MSPSUBMIT request body. After the token and process name, three recipient values go
 * into the TSO_DATA attributes under fixed slots.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Submits the recipients of the MSP offer: up to three numbers, an empty one for a slot left as it was.
 */
public class MspSubmitRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient; reaches the JSON only as PROCESS.
     */
    private transient String process = "MSPSUBMIT";

    public MspSubmitRequest(String recipient1, String recipient2, String recipient3) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // All three slots are added on every call, so each position keeps its meaning: recipient1
        // is always RECIPIENT1, whether or not the others are filled.
        add(recipient1, "RECIPIENT1");
        add(recipient2, "RECIPIENT2");
        add(recipient3, "RECIPIENT3");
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
