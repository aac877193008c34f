/*
 * Builds the GAMEPARTICIPATIONS request body for one contest: the constructor fills the TSO_DATA
 * attribute list with the AppSettings token, the process name and the contest id, and
 * getRequestBody returns that object for Gson to serialize.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Asks how often the subscriber took part in a game contest.
 */
public class ExperiencesGameParticipationsRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient, so Gson skips it; the process name reaches the JSON only through the PROCESS
     * attribute added in the constructor.
     */
    private transient String process = "GAMEPARTICIPATIONS";

    public ExperiencesGameParticipationsRequest(String contestId) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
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
