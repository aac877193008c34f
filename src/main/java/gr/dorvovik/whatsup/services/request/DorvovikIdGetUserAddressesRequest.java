/*
 * Builds the body that requests user addresses, with process "CID_GETUSERADDRESSES". It holds four
 * top-level attributes in a fixed order: the stored TOKEN, PROCESS, and the caller's gUID and
 * cidToken as guid and cid_token. Gson serializes the body under "TSO_DATA".
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class DorvovikIdGetUserAddressesRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "CID_GETUSERADDRESSES";

    public DorvovikIdGetUserAddressesRequest(String gUID, String cidToken) {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // Both values are sent exactly as passed, with no emptiness check, so a null or empty guid
        // or token reaches the server unchanged.
        apiAttributeModel = new ApiAttributeModel(gUID, "guid");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(cidToken, "cid_token");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
