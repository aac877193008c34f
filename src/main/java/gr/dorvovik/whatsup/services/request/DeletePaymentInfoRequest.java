/*
 * Builds the card deletion request. The constructor appends the TOKEN, PROCESS and
 * DATACASHREFERENCE attributes to the TSO_DATA body, so the object is complete once built and
 * needs no further calls.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Deletes a stored card, named by its datacash reference.
 */
public class DeletePaymentInfoRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "CID_DELETEPAYMENTINFO";

    public DeletePaymentInfoRequest(String datacashReference) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(datacashReference, "DATACASHREFERENCE");
    }

    /**
     * ApiAttributeModel takes the value first and the name second, so swapping these arguments
     * would send the name as the value.
     */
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
