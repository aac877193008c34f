/*
 * Builds the UPDATERECURRING request body: the constructor adds the AppSettings token, the process
 * name and the five caller values, each as a value-name attribute under TSO_DATA, the only field
 * Gson writes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Changes a recurring top-up.
 */
public class RecurringUpdateRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "UPDATERECURRING";

    /**
     * Each argument is passed through as given; day and amount are strings here, so any formatting
     * is left to the caller.
     */
    public RecurringUpdateRequest(String asset, String recurringToken, String day, String amount, String recurringType) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(asset, "ASSET");
        add(recurringToken, "RECURRINGTOKEN");
        add(day, "DAY");
        add(amount, "AMOUNT");
        add(recurringType, "RECURRINGTYPE");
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
