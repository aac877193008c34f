package app.util;

import com.google.gson.Gson;

import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import retrofit2.Response;

/**
 * Reads the error body of a TSO answer as the same wire model a success carries. Returns null
 * when there is no body or it is not such JSON.
 */
public class ErrorBodyParser {

    public static ApiMultipleAttributeResponse parse(Response<?> response) {
        try {
            if (response.errorBody() == null) {
                return null;
            }
            // Peeked, not consumed, so ErrorMapper can still read the body afterwards.
            String json = response.errorBody().source().peek().readUtf8();
            return new Gson().fromJson(json, ApiMultipleAttributeResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
