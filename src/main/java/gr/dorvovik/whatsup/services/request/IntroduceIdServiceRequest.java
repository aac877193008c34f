/*
 * Builds the CID_INTRODUCE request body, putting the token and process name plus the app version
 * and the mobile data flag into the TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Introduces the app to Dorvovik ID with its version and whether mobile data is on.
 */
public class IntroduceIdServiceRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "CID_INTRODUCE";

    /**
     * threeGEnabled arrives already as text, so the caller decides its form, unlike the requests
     * that convert booleans with String.valueOf.
     */
    public IntroduceIdServiceRequest(String appVersion, String threeGEnabled) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // These two keys are in lower camel case, unlike the upper-case keys above.
        add(appVersion, "appVersion");
        add(threeGEnabled, "threeGEnabled");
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
