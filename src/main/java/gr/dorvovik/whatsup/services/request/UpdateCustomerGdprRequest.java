/*
 * Builds the UPDATECUSTOMERGDPR request body: after the AppSettings token and process name, it
 * adds the four consent values as value-name attributes under TSO_DATA, the only field Gson
 * writes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Stores the subscriber's four GDPR consents (the values RETRIEVECONSENT answers with).
 */
public class UpdateCustomerGdprRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "UPDATECUSTOMERGDPR";

    /**
     * The four consents are strings passed through unchanged, and every update carries all four;
     * nothing here sends just one of them.
     */
    public UpdateCustomerGdprRequest(String personalizedService, String personalizedAdvertisement, String personalDataProcessing, String profilePreservation) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(personalizedService, "PERSONALIZEDSERVICE");
        add(personalizedAdvertisement, "PERSONALIZEDADVERTISEMENT");
        add(personalDataProcessing, "PERSONALDATAPROCESSING");
        add(profilePreservation, "PROFILEPRESERVATION");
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
