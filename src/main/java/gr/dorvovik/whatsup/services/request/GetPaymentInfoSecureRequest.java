/*
 * Builds the GETPAYMENTINFOSECURE request body, holding the token, the process name and the
 * merchant reference in its TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Asks for the outcome of a card payment by merchant reference.
 */
public class GetPaymentInfoSecureRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient, so the process reaches the JSON only as the PROCESS attribute added below.
     */
    private transient String process = "GETPAYMENTINFOSECURE";

    public GetPaymentInfoSecureRequest(String merchantRef) {
        // The token is read once, here; a later change in AppSettings does not reach a request
        // already built.
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(merchantRef, "MERCHANTREF");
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
