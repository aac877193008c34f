/*
 * Builds the body of the GENERATECODE call, which holds only TOKEN taken from AppSettings and
 * PROCESS taken from the field. Gson serializes it under "TSO_DATA" and skips the transient
 * process field, which callers read through getProcess. No argument or stored value other than the
 * token affects the body.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class DealsForYouGenerateCodeRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "GENERATECODE";

    public DealsForYouGenerateCodeRequest() {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
