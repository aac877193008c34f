/*
 * Builds the request that reports a finished game. TOKEN, PROCESS, SESSIONID and SCORE are
 * appended to the TSO_DATA body in that order.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Reports a finished game session.
 */
public class ExperiencesGameCompleteRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "GAMECOMPLETE";

    /**
     * The score arrives as a String, so the caller must format the number; nothing here checks
     * that it is numeric.
     */
    public ExperiencesGameCompleteRequest(String sessionId, String score) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // This request takes a session id, not the game id that the check and open requests send.
        add(sessionId, "SESSIONID");
        add(score, "SCORE");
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
