/*
 * Subclasses supply the one-argument onResponse and onFailure. The two-argument Retrofit overrides
 * below each call exactly one of them.
 */
package gr.dorvovik.callingtunesv2.data.services;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.dorvovik.callingtunesv2.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a calling-tunes call's answer into onResponse(body), or onFailure(message): the backend's
 * "message" for an error answer, a plain text when the call could not be made.
 */
public abstract class DefaultCallback<T> implements Callback<T> {

    private final Application application;

    public DefaultCallback(Application application) {
        this.application = application;
    }

    public abstract void onResponse(T response);

    public abstract void onFailure(String errorMessage);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Covers any 2xx status; the body passes through even when it is null.
        if (response.isSuccessful()) {
            onResponse(response.body());
            return;
        }
        String message = null;
        // An unreadable body, text that is not a JSON object, or a null message leaves message
        // null.
        try {
            JsonObject error = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            if (error.has("message")) message = error.get("message").getAsString();
        } catch (Exception ignored) {
        }
        // So a 400 with {"message":"Track not found"} reports that text, and an HTML 500 page
        // reports genericErrorMessage.
        onFailure(message != null ? message : application.getString(R.string.genericErrorMessage));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Covers no HTTP answer at all, or a body that could not be parsed; the Throwable is
        // dropped.
        onFailure(application.getString(R.string.genericErrorMessage));
    }
}
