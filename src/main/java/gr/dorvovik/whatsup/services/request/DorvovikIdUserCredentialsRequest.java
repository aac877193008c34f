/*
 * Builds the credentials login body with process "CID_CREDENTIALS_REQUEST". It holds top-level
 * TOKEN, PROCESS, RLC-Info, username and password attributes, followed by an introduceRequest
 * sublist describing the app and device. Device data comes from android.os.Build, and stored
 * values from PrefsHelper and AppSettings. All of these are read once at construction, so the body
 * reflects the state at that moment. Gson serializes it under "TSO_DATA".
 */
package gr.dorvovik.whatsup.services.request;

import android.os.Build;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import java.util.ArrayList;

import app.util3.PrefsHelper;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class DorvovikIdUserCredentialsRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "CID_CREDENTIALS_REQUEST";

    public DorvovikIdUserCredentialsRequest(String appVersion, String threeGEnabled, String rLCInfo, String userName, String passWord) {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(rLCInfo, "RLC-Info");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // username and password are added as given, with no emptiness check, as plain attribute
        // values in the body.
        apiAttributeModel = new ApiAttributeModel(userName, "username");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(passWord, "password");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // This introduceRequest list matches the one in DorvovikIdYoloRequest field for field and
        // in the same order, so change both together.
        ArrayList<ApiAttributeModel> list = new ArrayList<>();

        list.add(new ApiAttributeModel(appVersion, "appVersion"));
        // deviceModel joins brand and model with one space; for example, brand "B" and model "M"
        // give "B M".
        list.add(new ApiAttributeModel(Build.BRAND + " " + Build.MODEL, "deviceModel"));
        list.add(new ApiAttributeModel(PrefsHelper.getString("gr.dorvovik.whatsup.installationId",
                "gr.dorvovik.whatsup.installationId"), "installationId"));
        // The isRooted entry is the Boolean.toString text, "true" or "false", of the AppSettings
        // value read at this moment.
        list.add(new ApiAttributeModel(Boolean.toString(AppSettings.getInstance().isCheckingBalance()), "isRooted"));
        list.add(new ApiAttributeModel(String.valueOf(Build.VERSION.RELEASE), "osVersion"));
        list.add(new ApiAttributeModel("Android", "platform"));
        list.add(new ApiAttributeModel(threeGEnabled, "threeGEnabled"));

        ApiAttributeSublist sublist = new ApiAttributeSublist("introduceRequest", list);
        this.requestBody.getAttributes().getList().add(sublist);
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
