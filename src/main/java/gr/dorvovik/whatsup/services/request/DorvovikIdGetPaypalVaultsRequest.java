/*
 * Builds the body that requests PayPal vaults, with process "CID_GETPAYPALVAULTS". The app token
 * and the process name come first, then the caller's gUID as guid and cidToken as cid_token. All
 * are top-level attributes with no sublists, serialized by Gson under "TSO_DATA".
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class DorvovikIdGetPaypalVaultsRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "CID_GETPAYPALVAULTS";

    public DorvovikIdGetPaypalVaultsRequest(String gUID, String cidToken) {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // guid and cid_token are sent without checks. This layout matches the user-addresses and
        // user-cards requests, which differ only in the process name.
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
