package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs.backend), which replaces the operator's TSO proxy that can't
 * be had here. Reads a TSO request body and builds TSO answers in the wire format the app's models
 * define: {"TSO_DATA": {"TSOheader": {...}, "TSOresult": {...}, "TSOattributes": {...}}}.
 */
final class Tso {

    /** One request: its header uuid, flat attributes (first value per name) and sublists. */
    static final class Request {
        final String process;
        final String uuid;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final JsonArray lists;

        Request(String headerProcess, String body) {
            JsonObject data = new JsonObject();
            if (body != null && !body.isBlank()) {
                JsonElement root = JsonParser.parseString(body);
                if (root.isJsonObject() && root.getAsJsonObject().has("TSO_DATA")) {
                    data = root.getAsJsonObject().getAsJsonObject("TSO_DATA");
                }
            }
            JsonObject header = data.has("TSOheader") ? data.getAsJsonObject("TSOheader") : new JsonObject();
            uuid = header.has("@TSOID") ? header.get("@TSOID").getAsString() : "";
            JsonObject attrs = data.has("TSOattributes") && data.get("TSOattributes").isJsonObject()
                    ? data.getAsJsonObject("TSOattributes") : new JsonObject();
            if (attrs.has("attribute") && attrs.get("attribute").isJsonArray()) {
                for (JsonElement a : attrs.getAsJsonArray("attribute")) {
                    JsonObject o = a.getAsJsonObject();
                    if (o.has("@name") && !attributes.containsKey(o.get("@name").getAsString())) {
                        attributes.put(o.get("@name").getAsString(), o.has("@value") ? o.get("@value").getAsString() : null);
                    }
                }
            }
            lists = attrs.has("list") && attrs.get("list").isJsonArray() ? attrs.getAsJsonArray("list") : new JsonArray();
            String p = attributes.get("PROCESS");
            process = p != null ? p : headerProcess;
        }

        String get(String name) {
            return attributes.get(name);
        }

        /** The values of the named sublist's attributes, in order. */
        List<String> listValues(String listName) {
            List<String> values = new ArrayList<>();
            for (JsonElement l : lists) {
                JsonObject o = l.getAsJsonObject();
                if (o.has("@name") && listName.equals(o.get("@name").getAsString()) && o.has("attribute")) {
                    for (JsonElement a : o.getAsJsonArray("attribute")) {
                        values.add(a.getAsJsonObject().get("@value").getAsString());
                    }
                }
            }
            return values;
        }
    }

    /** A service error: HTTP status, TSO error code and description. */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    /** Builds the TSOattributes block of an answer. */
    static final class Attributes {
        final JsonArray attribute = new JsonArray();
        final JsonArray list = new JsonArray();

        Attributes add(String name, Object value) {
            attribute.add(attr(name, value));
            return this;
        }

        Attributes list(JsonObject sublist) {
            list.add(sublist);
            return this;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.add("attribute", attribute);
            o.add("list", list);
            return o;
        }
    }

    static JsonObject attr(String name, Object value) {
        JsonObject a = new JsonObject();
        a.addProperty("@value", value == null ? null : String.valueOf(value));
        a.addProperty("@name", name);
        return a;
    }

    /** A sublist {"@name", "attribute": [...], "list": [...]} from name/value pairs. */
    static JsonObject sublist(String name, Object... pairs) {
        JsonObject s = new JsonObject();
        s.addProperty("@name", name);
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            a.add(attr(String.valueOf(pairs[i]), pairs[i + 1]));
        }
        s.add("attribute", a);
        return s;
    }

    static JsonObject withList(JsonObject sublist, List<JsonObject> children) {
        JsonArray l = new JsonArray();
        children.forEach(l::add);
        sublist.add("list", l);
        return sublist;
    }

    static JsonObject header(String uuid) {
        JsonObject h = new JsonObject();
        h.addProperty("@TSOlabel", "AUTHENTICATE");
        h.addProperty("@TSOID", uuid == null || uuid.isEmpty() ? java.util.UUID.randomUUID().toString() : uuid);
        return h;
    }

    static JsonObject result(String code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", code.isEmpty() ? "0" : "1");
        r.addProperty("errorCode", code);
        r.addProperty("errorDescription", description);
        return r;
    }

    /** An answer; attributes may be a JsonObject, or null for the no-attributes answers. */
    static String answer(String uuid, JsonElement attributes) {
        JsonObject data = new JsonObject();
        data.add("TSOheader", header(uuid));
        data.add("TSOresult", result("", ""));
        if (attributes != null) {
            data.add("TSOattributes", attributes);
        }
        JsonObject root = new JsonObject();
        root.add("TSO_DATA", data);
        return root.toString();
    }

    static String error(String uuid, Failure f) {
        JsonObject data = new JsonObject();
        data.add("TSOheader", header(uuid));
        data.add("TSOresult", result(f.code, f.getMessage()));
        JsonObject root = new JsonObject();
        root.add("TSO_DATA", data);
        return root.toString();
    }

    /** The single-attribute shape: {"attribute": {...}}. */
    static JsonObject single(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add("attribute", attr(name, value));
        return o;
    }

    /** The contacts shape: {"list": {"@name", "attribute": {...}, "list": [...]}}. */
    static JsonObject contacts(String name, List<JsonObject> entries) {
        JsonObject inner = new JsonObject();
        inner.addProperty("@name", name);
        inner.add("attribute", attr("COUNT", entries.size()));
        JsonArray l = new JsonArray();
        entries.forEach(l::add);
        inner.add("list", l);
        JsonObject o = new JsonObject();
        o.add("list", inner);
        return o;
    }

    private Tso() {
    }
}
