/*
 * Builds the SENDTOPUPEMAIL request body. The token, process name and e-mail address go in as
 * plain attributes, and the receipt model goes in as a single JSON string.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;
import gr.dorvovik.whatsup.models.EmailReceiptDataModel;

/**
 * Sends a top-up receipt by e-mail; the receipt travels as JSON under RECEIPT.
 */
public class NativeTopUpSendEmailRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "SENDTOPUPEMAIL";

    public NativeTopUpSendEmailRequest(String email, EmailReceiptDataModel receipt) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(email, "EMAIL");
        // The receipt is serialized separately with a new Gson, so it arrives as a string value
        // escaped inside the outer JSON rather than as a nested object. A null receipt becomes the
        // text "null".
        add(new Gson().toJson(receipt), "RECEIPT");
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
