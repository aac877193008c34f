/*
 * Builds a request body whose process name the caller chooses. Both constructors put the token and
 * that name into the TSO_DATA attributes, and an event id follows only when one is given.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Turns geolocation unlimited data on or off; the process comes from GeolocationRequestProcessEnum.
 */
public class GeolocationUnlimitedDataRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process;

    public GeolocationUnlimitedDataRequest(String process) {
        // Delegates with a null event id, so the body carries no EVENTID attribute.
        this(process, null);
    }

    public GeolocationUnlimitedDataRequest(String process, String eventId) {
        this.process = process;
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // Only null is skipped; an empty string is still sent as EVENTID.
        if (eventId != null) {
            add(eventId, "EVENTID");
        }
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
