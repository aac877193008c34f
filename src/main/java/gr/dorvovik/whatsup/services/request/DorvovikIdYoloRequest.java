/*
 * Builds the yolo body with process "CID_YOLO_REQUEST". It holds TOKEN, PROCESS and a yolo
 * attribute read from PrefsHelper, then the same introduceRequest device sublist that the
 * credentials request sends. All stored and device values are read during construction, and Gson
 * writes the result under "TSO_DATA".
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

public class DorvovikIdYoloRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "CID_YOLO_REQUEST";

    public DorvovikIdYoloRequest(String appVersion, String threeGEnabled) {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // The yolo value is read from PrefsHelper each time a request is built, so it reflects
        // whatever was last stored under that key.
        apiAttributeModel = new ApiAttributeModel(PrefsHelper.getString("gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken"), "yolo");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // The seven entries below keep the credentials request's order. The two bodies differ only
        // in the top-level yolo attribute, which takes the place of RLC-Info, username and
        // password.
        ArrayList<ApiAttributeModel> list = new ArrayList<>();

        list.add(new ApiAttributeModel(appVersion, "appVersion"));
        list.add(new ApiAttributeModel(Build.BRAND + " " + Build.MODEL, "deviceModel"));
        list.add(new ApiAttributeModel(PrefsHelper.getString("gr.dorvovik.whatsup.installationId",
                "gr.dorvovik.whatsup.installationId"), "installationId"));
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
