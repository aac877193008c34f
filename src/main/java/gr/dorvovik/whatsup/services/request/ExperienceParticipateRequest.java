/*
 * Builds the contest entry request. The constructor appends TOKEN, PROCESS and CONTESTID to the
 * TSO_DATA body.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Enters the subscriber in an experience contest.
 */
public class ExperienceParticipateRequest {

    /**
     * The field initializer gives each instance its own body, so attributes never carry over from
     * one request to the next.
     */
    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "PARTICIPATE";

    public ExperienceParticipateRequest(String contestId) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // The contestId is not checked, so an empty or null id is passed along as is.
        add(contestId, "CONTESTID");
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
