/*
 * Builds the SUBSCRIBEPREPAIDSERVICE request body: the constructor adds the AppSettings token and
 * process name, then the subscription type, number and service id, as value-name attributes under
 * TSO_DATA, the only field Gson writes because process is transient.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Subscribes a number to a prepaid service.
 */
public class SubscribeUserToPrepaidServiceRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "SUBSCRIBEPREPAIDSERVICE";

    /**
     * The three values follow TOKEN and PROCESS in this order, with no checks on them here.
     */
    public SubscribeUserToPrepaidServiceRequest(String subscriptionType, String msisdn, String serviceId) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(subscriptionType, "SUBSCRIPTIONTYPE");
        add(msisdn, "MSISDN");
        add(serviceId, "SERVICEID");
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
