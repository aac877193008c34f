/*
 * Builds the PROCESSPAYPALPAYMENT request body. Nine caller values plus the token and process name
 * become eleven TSO_DATA attributes, each string added as given.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Completes a PayPal payment.
 */
public class ProcessPaypalPaymentRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "PROCESSPAYPALPAYMENT";

    /**
     * The parameters are all strings in a fixed order, so swapping two of them still compiles and
     * sends the values under the wrong keys.
     */
    public ProcessPaypalPaymentRequest(String amount, String phoneNumber, String correlationId, String paypalFlow, String loginToken, String transactionId, String vault, String adt, String afm) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(amount, "AMOUNT");
        add(phoneNumber, "MSISDN");
        add(correlationId, "CORRELATIONID");
        add(paypalFlow, "PAYPALFLOW");
        add(loginToken, "LOGINTOKEN");
        // Keys go out exactly as written, including the lower camel case transactionId and the
        // mixed-case ADTNumber and VATNumber.
        add(transactionId, "transactionId");
        add(vault, "VAULT");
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
