/*
 * Builds the game check request. The constructor appends TOKEN, PROCESS and GAMEID to the TSO_DATA
 * body.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Asks whether a game session may be opened.
 */
public class ExperiencesGameCheckRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * This class has the same shape as ExperiencesGameOpenRequest; only this process value differs
     * between the two.
     */
    private transient String process = "GAMECHECK";

    public ExperiencesGameCheckRequest(String gameId) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(gameId, "GAMEID");
    }

    /**
     * This method appends rather than replaces, so calling it again for a name already present
     * would leave two attributes with that name.
     */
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
