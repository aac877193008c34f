/*
 * Builds the INITIATEPAYPALLOGIN request body from a negotiated flow and two numbers, which join
 * the token and process name in the TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Starts a PayPal login.
 */
public class InitiatePaypalLoginRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient; sent only as the PROCESS attribute.
     */
    private transient String process = "INITIATEPAYPALLOGIN";

    public InitiatePaypalLoginRequest(String negotiatedFlow, String adt, String afm) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(negotiatedFlow, "NEGOTIATEDFLOW");
        // The parameters adt and afm go out under the keys ADTNumber and VATNumber, with the case
        // kept exactly as written here.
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
