/*
 * Turns a student-form JSON reply into a StudentFormBaseResponse. It reads status and
 * participantID, then the errors key, which the server may send as a string, an array of error
 * objects or a single error object. The three error shapes are tried in that order, and each is
 * reached only when the previous cast throws, so at most one of the model's three error fields
 * gets set. Values are held in locals first and copied to the model only when their key was
 * present.
 */
package gr.dorvovik.whatsup.services.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import gr.dorvovik.whatsup.models.StudentFormErrorModel;
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.util3.CollectionUtils;

public class StudentFormBaseResponseDeserializer implements JsonDeserializer<StudentFormBaseResponse> {

    @Override
    public StudentFormBaseResponse deserialize(final JsonElement pJsonElement, final Type pType,
                                               final JsonDeserializationContext pJsonDeserializationContext) throws JsonParseException {

        // Throws IllegalStateException outside any catch when the root is not a JSON object, so a
        // top-level array or primitive fails the whole parse.
        final JsonObject jsonObject = pJsonElement.getAsJsonObject();

        boolean status = false;
        final JsonPrimitive statusElement = jsonObject.getAsJsonPrimitive("status");
        if (statusElement != null) {
            // If the key is absent, status stays false. getAsBoolean parses a string primitive, so
            // "true" sent as a string also gives true.
            status = statusElement.getAsBoolean();
        }

        int participantId = 0;
        final JsonPrimitive participantElement = jsonObject.getAsJsonPrimitive("participantID");
        if (participantElement != null) {
            // A non-numeric participantID throws NumberFormatException here, which is not caught
            // and ends the parse.
            participantId = participantElement.getAsInt();
        }

        String errorsString = null;
        ArrayList<StudentFormErrorModel> errorsList = new ArrayList<>();
        StudentFormErrorModel errorModel = null;

        // "errors" may be a string, an array of error objects or a single error object
        try {
            // If errors is an array or an object, this cast throws ClassCastException, which sends
            // control to the array attempt below.
            final JsonPrimitive errorsStringElement = jsonObject.getAsJsonPrimitive("errors");
            if (errorsStringElement != null) {
                errorsString = errorsStringElement.getAsString();
            }
        } catch (final Exception e) {
            try {
                // Reached only when errors is not a primitive. If errors is an object, this cast
                // throws again and control falls through to the single-object attempt.
                final JsonArray arrayErrorModels = jsonObject.getAsJsonArray("errors");
                if (arrayErrorModels != null) {
                    for (int i = 0; i < arrayErrorModels.size(); i++) {

                        // An element that is not an object throws IllegalStateException and jumps
                        // to the outer catch, while errorsList keeps the items added before it.
                        // For example, [{...}, "x"] leaves one item in the list.
                        final JsonElement property_pathElement = arrayErrorModels.get(i).getAsJsonObject().get("property_path");
                        final JsonElement messageElement = arrayErrorModels.get(i).getAsJsonObject().get("message");

                        String property_path = null;
                        String message = null;

                        if (property_pathElement != null) {
                            property_path = property_pathElement.getAsString();
                        }
                        if (messageElement != null) {
                            message = messageElement.getAsString();
                        }

                        final StudentFormErrorModel errorModelTemp = new StudentFormErrorModel(property_path, message);

                        errorsList.add(errorModelTemp);
                    }
                }
            } catch (final Exception e2) {
                // Last attempt, for a lone error object. Any other shape, such as JSON null, fails
                // getAsJsonObject and is only printed, which leaves all three error forms unset.
                final JsonElement errorsElement = jsonObject.get("errors");
                if (errorsElement != null) {
                    try {

                        final JsonElement property_pathElement = errorsElement.getAsJsonObject().get("property_path");
                        final JsonElement messageElement = errorsElement.getAsJsonObject().get("message");

                        String property_path = null;
                        String message = null;

                        if (property_pathElement != null) {
                            property_path = property_pathElement.getAsString();
                        }
                        if (messageElement != null) {
                            message = messageElement.getAsString();
                        }

                        errorModel = new StudentFormErrorModel(property_path, message);
                    } catch (final Exception e3) {
                        e3.printStackTrace();
                    }

                }
            }
        }
        final StudentFormBaseResponse studentFormBaseResponse = new StudentFormBaseResponse();
        // Setters run only for keys that were present, so absent fields keep the model's defaults
        // rather than these locals' placeholder values.
        if (statusElement != null) {
            studentFormBaseResponse.setStatus(status);
        }
        if (participantElement != null) {
            studentFormBaseResponse.setParticipantID(participantId);
        }
        if (errorsString != null) {
            studentFormBaseResponse.setErrorsString(errorsString);
        }
        // An empty list is never set, so the model keeps its own initial empty list and
        // getErrorsList does not return null for this parse.
        if (CollectionUtils.isNotEmpty(errorsList)) {
            studentFormBaseResponse.setErrorsList(errorsList);
        }
        if (errorModel != null) {
            studentFormBaseResponse.setErrors(errorModel);
        }
        return studentFormBaseResponse;
    }
}
