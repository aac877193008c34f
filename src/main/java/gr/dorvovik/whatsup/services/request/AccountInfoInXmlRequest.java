/*
 * Builds the TSO_DATA body for the GETSUBSCRIBERACCOUNTINFOINXML call from values held in
 * AppSettings. The constructor adds TOKEN and PROCESS attributes, then TARIFFID when a phone plan
 * is stored. It fills the header's on-fail value from the session key or, if that is empty, from
 * the Firebase token.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.util3.AppUtils;
import app.util3.StringUtils;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class AccountInfoInXmlRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody;

    /**
     * transient keeps the process name out of the Gson output; it is sent only as the PROCESS
     * attribute and read through getProcess.
     */
    private transient String process;

    public AccountInfoInXmlRequest() {

        process = "GETSUBSCRIBERACCOUNTINFOINXML";

        requestBody = new ApiRequestMultipleData();

        final ApiAttributeModel tokenAttribute = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        requestBody.getAttributes().getAttribute().add(tokenAttribute);

        final ApiAttributeModel processAttribute = new ApiAttributeModel(process, "PROCESS");
        requestBody.getAttributes().getAttribute().add(processAttribute);

        if (AppSettings.getInstance().getPhonePlan() != null) {
            final ApiAttributeModel tariffIdAttribute = new ApiAttributeModel(AppSettings.getInstance().getPhonePlan(), "TARIFFID");
            requestBody.getAttributes().getAttribute().add(tariffIdAttribute);
        }

        // An empty session key falls back to the Firebase token, prefixed with "3". If the token
        // is empty too, the on-fail value is left unset.
        if (StringUtils.isEmpty(AppSettings.getInstance().getSessionKey())) {
            final String token = AppUtils.fetchFirebaseToken();
            if (!StringUtils.isEmpty(token)) {
                getRequestBody().getHeader().setOnFail("3" + token);
            }
        } else {
            getRequestBody().getHeader().setOnFail("3" + AppSettings.getInstance().getSessionKey());
        }
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }

}
