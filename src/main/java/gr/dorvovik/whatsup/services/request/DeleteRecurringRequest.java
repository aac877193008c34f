/*
 * Builds the request that stops a recurring top-up. The TOKEN, PROCESS and RECURRINGTOKEN
 * attributes are added to the TSO_DATA body when the object is constructed.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Stops a recurring top-up, named by its recurring token.
 */
public class DeleteRecurringRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "DELETERECURRING";

    public DeleteRecurringRequest(String recurringToken) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // Two different tokens travel in this body: the session token from AppSettings under
        // TOKEN, and the caller's recurring token under RECURRINGTOKEN.
        add(recurringToken, "RECURRINGTOKEN");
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
