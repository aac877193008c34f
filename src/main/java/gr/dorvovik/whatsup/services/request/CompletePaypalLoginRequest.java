/*
 * Builds the body of the call that completes a PayPal login, as attribute lists that Gson
 * serializes under "TSO_DATA". The constructor first adds top-level attributes (an optional TOKEN,
 * then PROCESS, ACTION and flow). It then appends two named sublists, userData and then
 * paypalInfo. Callers read the body through getRequestBody and the process name through
 * getProcess. Two values read from AppSettings, the token and the notification topic, decide which
 * entries appear, so the same arguments can give different bodies depending on what is stored.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import java.util.ArrayList;

import app.util3.StringUtils;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class CompletePaypalLoginRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    /**
     * Transient, so Gson leaves it out of the JSON; the server sees it only as the value of the
     * PROCESS attribute.
     */
    private transient String process = "PAYMENTS";

    public CompletePaypalLoginRequest(String payerEMail, String payerId, String payerName, String payerLastName, String paymentNonce, String paypalCountryCode, String transactionId, String ADTNumber, String VATNumber) {
        // TOKEN is added only when the stored token is non-empty, so with no stored token the
        // attribute list begins with PROCESS.
        if (StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
            ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }

        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel("COMPLETEPAYPALLOGIN", "ACTION");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // A stored notification topic gives flow "loggedin", otherwise "guest". The same check
        // below decides whether username is sent, so a loggedin body always carries username and a
        // guest body never does.
        if (StringUtils.isNotEmpty(AppSettings.getInstance().getNotificationTopic())) {
            apiAttributeModel = new ApiAttributeModel("loggedin", "flow");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }
        else {
            apiAttributeModel = new ApiAttributeModel("guest", "flow");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }

        //sublist - userData
        ArrayList<ApiAttributeModel> userDataList = new ArrayList<>();

        // Each userData entry is optional. If ADTNumber, the topic and VATNumber are all empty,
        // the userData sublist is still added, with no attributes.
        if (StringUtils.isNotEmpty(ADTNumber)) {
            apiAttributeModel = new ApiAttributeModel(ADTNumber, "ADTNumber");
            userDataList.add(apiAttributeModel);
        }

        if (StringUtils.isNotEmpty(AppSettings.getInstance().getNotificationTopic())) {
            apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getNotificationTopic(), "username");
            userDataList.add(apiAttributeModel);
        }

        if (StringUtils.isNotEmpty(VATNumber)) {
            apiAttributeModel = new ApiAttributeModel(VATNumber, "VATNumber");
            userDataList.add(apiAttributeModel);
        }

        ApiAttributeSublist userDataSublist = new ApiAttributeSublist("userData", userDataList);
        this.requestBody.getAttributes().getList().add(userDataSublist);

        //sublist - paypalInfo
        ArrayList<ApiAttributeModel> paypalInfoList = new ArrayList<>();

        // These five fields are added with no emptiness check, so null or empty values pass
        // through as given. Only paypalCountryCode is skipped when empty, and transactionId always
        // comes last.
        paypalInfoList.add(new ApiAttributeModel(payerEMail, "payerEMail"));
        paypalInfoList.add(new ApiAttributeModel(payerId, "payerId"));
        paypalInfoList.add(new ApiAttributeModel(payerName, "payerName"));
        paypalInfoList.add(new ApiAttributeModel(payerLastName, "payerLastName"));
        paypalInfoList.add(new ApiAttributeModel(paymentNonce, "paymentNonce"));
        if (StringUtils.isNotEmpty(paypalCountryCode)) {
            paypalInfoList.add(new ApiAttributeModel(paypalCountryCode, "paypalCountryCode"));
        }
        paypalInfoList.add(new ApiAttributeModel(transactionId, "transactionId"));

        ApiAttributeSublist paypalInfoSublist = new ApiAttributeSublist("paypalInfo", paypalInfoList);
        this.requestBody.getAttributes().getList().add(paypalInfoSublist);
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
