package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Stores the subscriber's GDPR choice.
 */
public class UpdateCustomerGdprRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "UPDATECUSTOMERGDPR";

    public UpdateCustomerGdprRequest(String customerSourceApp, String customerUAI, String header, String gdprOptIn) {
        add(AppSettings.getInstance().getToken2(), "TOKEN");
        add(process, "PROCESS");
        add(customerSourceApp, "CUSTOMERSOURCEAPP");
        add(customerUAI, "CUSTOMERUAI");
        add(header, "HEADER");
        add(gdprOptIn, "GDPROPTIN");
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
