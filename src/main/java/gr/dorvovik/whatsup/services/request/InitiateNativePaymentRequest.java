/*
 * Builds the INITIATENATIVEPAYMENT request body. The token, the process name, the amount and the
 * MSISDN go into the TSO_DATA attributes, added in that order.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Starts a card payment.
 */
public class InitiateNativePaymentRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "INITIATENATIVEPAYMENT";

    public InitiateNativePaymentRequest(String amount, String msisdn) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // Amount and MSISDN are sent as the strings given, with no format or null check here.
        add(amount, "AMOUNT");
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
