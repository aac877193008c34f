/*
 * Builds the INQUIREONLINEPRODUCTSERVICE request body in two forms. Both start with the token and
 * process name, and the second adds a service name and an offer service name to the TSO_DATA
 * attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Asks for the online products a service offers; without names, for the default service.
 */
public class InquireOnlineProductServiceRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "INQUIREONLINEPRODUCTSERVICE";

    /**
     * Sends no SERVICENAME or OFFERSERVICENAME at all, rather than empty values.
     */
    public InquireOnlineProductServiceRequest() {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
    }

    /**
     * Both names are added as given, so a null here still produces the attribute, unlike the
     * no-argument form, which leaves them out.
     */
    public InquireOnlineProductServiceRequest(String serviceName, String offerServiceName) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(serviceName, "SERVICENAME");
        add(offerServiceName, "OFFERSERVICENAME");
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
