/*
 * Builds the body that checks a key received by SMS, identifying the subscriber by MSISDN or, when
 * none is given, by IMSI. Unlike the other requests, it adds no TOKEN or PROCESS attributes and
 * keeps no process name.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.util3.ExperienceUtils;
import app.util3.SessionManager;

import com.google.gson.annotations.SerializedName;

public class CheckKeyFromMTSmsRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody;

    public CheckKeyFromMTSmsRequest(final String pKey, final String pMsisdn) {

        requestBody = new ApiRequestMultipleData();

        // With a null MSISDN and no phone-state permission, no identity attribute is added and the
        // body carries KEY alone. KEY is always added after any identity attribute.
        if (pMsisdn == null) {
            if (ExperienceUtils.hasPhoneStatePermission(DSQApplication.getAppContext())) {
                final ApiAttributeModel imsiAttribute = new ApiAttributeModel(SessionManager.getInstance(DSQApplication.getAppContext()).getImsi(), "IMSI");
                requestBody.getAttributes().getAttribute().add(imsiAttribute);
            }
        } else {
            final ApiAttributeModel msisdnAttribute = new ApiAttributeModel(pMsisdn, "MSISDN");
            requestBody.getAttributes().getAttribute().add(msisdnAttribute);
        }

        final ApiAttributeModel keyAttribute = new ApiAttributeModel(pKey, "KEY");
        requestBody.getAttributes().getAttribute().add(keyAttribute);
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }

    /**
     * Replaces the whole body, discarding the attributes the constructor built.
     */
    public void setRequestBody(final ApiRequestMultipleData pRequestBody) {
        requestBody = pRequestBody;
    }

}
