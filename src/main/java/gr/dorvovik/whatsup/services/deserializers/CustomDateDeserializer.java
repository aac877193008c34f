/*
 * Gson calls deserialize for each Date value. A JSON number becomes a Date at that many epoch
 * milliseconds. Any other primitive is parsed as text in the US default date-time format, and a
 * failed parse is rethrown as JsonParseException so Gson reports it as bad input.
 */
package gr.dorvovik.whatsup.services.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a Date written by Gson: epoch milliseconds, or Gson's default US date-time text.
 * Anything else is a JsonParseException.
 */
public class CustomDateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonPrimitive throws if the value is an object or an array, so only primitives
        // reach either branch; for example, 0 gives the epoch start.
        if (json.getAsJsonPrimitive().isNumber()) {
            return new Date(json.getAsLong());
        }
        try {
            // A new DateFormat is built on each call, so no formatter object is shared between
            // threads.
            return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
