/*
 * Builds the page-load body with process "PAGELOAD". TOKEN, PROCESS, SESSIONID and OFFERCODE are
 * added in that order as top-level attributes, with no sublists, and Gson writes the body under
 * "TSO_DATA". getProcess returns the name, which stays out of the JSON because the field is
 * transient.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class ContextualPageLoadRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "PAGELOAD";

    public ContextualPageLoadRequest(String sessionId, String offerCode) {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // Neither sessionId nor offerCode is checked, so empty or null values are sent as given,
        // under the upper-case names used here.
        apiAttributeModel = new ApiAttributeModel(sessionId, "SESSIONID");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(offerCode, "OFFERCODE");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
