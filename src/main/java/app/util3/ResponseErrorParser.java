/*
 * Turns a Retrofit error body into an ApiMultipleAttributeResponse. The body text is first parsed
 * as a JSONObject, then serialised again and handed to a Gson that has
 * MultipleDataResponseDeserializer registered for that type. Invalid JSON or a read failure
 * returns null.
 */
package app.util3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gr.dorvovik.whatsup.services.deserializers.MultipleDataResponseDeserializer;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseErrorParser
{
    public static ApiMultipleAttributeResponse parseErrorResponse(retrofit2.Response<?> response)
    {
        try
        {
            // Reading errorBody().string() consumes the body, so a response can be parsed only
            // once. A response without an error body is not caught here.
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            GsonBuilder gs = new GsonBuilder();
            gs.registerTypeAdapter(ApiMultipleAttributeResponse.class, new MultipleDataResponseDeserializer());
            Gson g = gs.create();

            return g.fromJson(jObjError.toString(), ApiMultipleAttributeResponse.class);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
