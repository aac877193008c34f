package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Submits the recipients of the MSP offer.
 */
public class MspSubmitRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "MSPSUBMIT";

    public MspSubmitRequest(String msisdn, String email, String cardRef) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(msisdn, "MSISDN");
        add(email, "EMAIL");
        add(cardRef, "CARDREF");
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
