/*
 * Builds the SUPERSHAREBUNDLETRANSFER request body: the constructor adds the AppSettings token and
 * process name, then the addressee, number and offer id as value-name attributes under TSO_DATA.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Transfers a bundle to another number.
 */
public class SuperShareBundleTransferRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "SUPERSHAREBUNDLETRANSFER";

    /**
     * addressee and msisdn are both plain strings sent as separate attributes, so swapping the two
     * arguments swaps the numbers sent.
     */
    public SuperShareBundleTransferRequest(String addressee, String msisdn, String offerId) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(addressee, "ADDRESSEE");
        add(msisdn, "MSISDN");
        add(offerId, "OFFERID");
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
