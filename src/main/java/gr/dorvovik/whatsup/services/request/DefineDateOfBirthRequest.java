/*
 * Builds the date-of-birth request. The constructor appends the TOKEN, PROCESS and DATEOFBIRTH
 * attributes to the TSO_DATA payload, in that order.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Sets the subscriber's date of birth (DATEOFBIRTH, as formatted by the caller).
 */
public class DefineDateOfBirthRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "DEFINEDATEOFBIRTH";

    public DefineDateOfBirthRequest(String dateOfBirth) {
        // The token is read once, at construction, so a request built before the stored token
        // changes still carries the old one.
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // The date string goes in as is; nothing here checks its format or rejects null.
        add(dateOfBirth, "DATEOFBIRTH");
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
