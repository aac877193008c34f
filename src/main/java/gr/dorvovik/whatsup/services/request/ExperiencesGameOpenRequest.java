/*
 * Builds the game open request. The constructor appends TOKEN, PROCESS and GAMEID to the TSO_DATA
 * body.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Opens a game session.
 */
public class ExperiencesGameOpenRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "GAMEOPEN";

    public ExperiencesGameOpenRequest(String gameId) {
        // The session token is fetched from the AppSettings singleton at this moment. If it is
        // null then, the TOKEN attribute holds that null.
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(gameId, "GAMEID");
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
