/*
 * Builds the UPDATEREGISTER11CONSENT request body: the AppSettings token, the process name and the
 * single consent value, as value-name attributes under TSO_DATA.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Stores the register-11 consent.
 */
public class UpdateRegister11ConsentRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Gson leaves this transient field out of the JSON; getProcess hands it to the caller, and the
     * constructor sends it as the PROCESS attribute.
     */
    private transient String process = "UPDATEREGISTER11CONSENT";

    public UpdateRegister11ConsentRequest(String register11) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(register11, "REGISTER11");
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
