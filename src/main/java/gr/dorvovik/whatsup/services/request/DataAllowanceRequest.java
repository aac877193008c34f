/*
 * Builds the data-allowance check body: the stored token as TOKEN and the process name as PROCESS,
 * serialized by Gson under "TSO_DATA".
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class DataAllowanceRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "CHECKDATAALLOWANCE";

    public DataAllowanceRequest() {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // PROCESS is written from a literal rather than the process field, so the two must change
        // together to keep getProcess and the sent value equal.
        apiAttributeModel = new ApiAttributeModel("CHECKDATAALLOWANCE", "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
