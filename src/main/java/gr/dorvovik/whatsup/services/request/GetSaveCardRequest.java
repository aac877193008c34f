/*
 * Builds the GETSAVECARD request body, carrying only the AppSettings token and the process name in
 * its TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Asks for the cards stored for top-ups.
 */
public class GetSaveCardRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Field initializers run before the constructor body, so this name is ready when the
     * constructor adds it as PROCESS; transient keeps the field itself out of the JSON.
     */
    private transient String process = "GETSAVECARD";

    public GetSaveCardRequest() {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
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
