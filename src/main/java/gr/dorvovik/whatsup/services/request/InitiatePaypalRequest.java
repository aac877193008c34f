/*
 * Builds the INITIATEPAYPAL request body, in which the token, the process name and the adt and afm
 * values become TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Starts a PayPal top-up.
 */
public class InitiatePaypalRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient, so Gson does not write the field.
     */
    private transient String process = "INITIATEPAYPAL";

    public InitiatePaypalRequest(String adt, String afm) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // adt is sent as ADTNumber and afm as VATNumber, the same mixed-case keys the PayPal login
        // and payment requests use.
        add(adt, "ADTNumber");
        add(afm, "VATNumber");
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
