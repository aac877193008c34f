package gr.dorvovik.whatsup.services.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.models.AddressModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Adds an address to the user's Dorvovik ID, identified by guid and cid_token like the other
 * address calls; the address travels as JSON under ADDRESS.
 */
public class DorvovikIdCreateNewAddressRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "CID_CREATENEWADDRESS";

    public DorvovikIdCreateNewAddressRequest(String gUID, String cidToken, AddressModel address) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(gUID, "guid");
        add(cidToken, "cid_token");
        add(new Gson().toJson(address), "ADDRESS");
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
