/*
 * Gson hands the whole answer object to deserialize, which builds an empty
 * ApiMultipleAttributeResponse and fills only its data. That data comes from the TSO_DATA member,
 * read as ApiRequestMultipleData through the same Gson context. Every other member of the answer
 * is ignored here.
 */
package gr.dorvovik.whatsup.services.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.lang.reflect.Type;

/** Reads a TSO answer's TSO_DATA object; an answer without it keeps null data. */
public class MultipleDataResponseDeserializer implements JsonDeserializer<ApiMultipleAttributeResponse> {

    @Override
    public ApiMultipleAttributeResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        ApiMultipleAttributeResponse response = new ApiMultipleAttributeResponse();
        // getAsJsonObject throws if the answer is not an object, for example an array.
        JsonElement data = json.getAsJsonObject().get("TSO_DATA");
        // A missing member, or one that is null, a string or an array, is skipped and data stays
        // null.
        if (data != null && data.isJsonObject()) {
            response.setData(context.deserialize(data, ApiRequestMultipleData.class));
        }
        return response;
    }
}
