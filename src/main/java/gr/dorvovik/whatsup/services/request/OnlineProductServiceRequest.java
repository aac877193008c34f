/*
 * Builds the ONLINEPRODUCTSERVICE request body, which names a product by its PUID; the second
 * constructor also adds a friend's number as FRIENDMSISDN.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Activates an online product, for the subscriber or for a friend.
 */
public class OnlineProductServiceRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "ONLINEPRODUCTSERVICE";

    /**
     * No FRIENDMSISDN attribute is sent at all in this form.
     */
    public OnlineProductServiceRequest(String productPuid) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(productPuid, "PUID");
    }

    /**
     * Repeats the first constructor's steps rather than calling it, then appends FRIENDMSISDN, so
     * a change to the shared attributes must be made in both constructors.
     */
    public OnlineProductServiceRequest(String productPuid, String friendPhone) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(productPuid, "PUID");
        add(friendPhone, "FRIENDMSISDN");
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
