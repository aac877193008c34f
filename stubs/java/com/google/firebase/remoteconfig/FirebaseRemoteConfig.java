// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), because the library is
// not served by Maven Central and its service cannot be reached here. It keeps the in-app defaults
// and settings; a fetch reads the values the console would hold from its template file
// (stubs/remote-config.json, or the file the whatsup.remoteconfig setting names) and activates them
// (the task's result is true when that changed the active values). A key with no active value reads
// its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            this.defaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Fetches the template's parameters (each its default value) and activates them. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try {
            String template = new String(Files.readAllBytes(Paths.get(System.getProperty("whatsup.remoteconfig", "stubs/remote-config.json"))), StandardCharsets.UTF_8);
            JsonObject parameters = JsonParser.parseString(template).getAsJsonObject().getAsJsonObject("parameters");
            for (Map.Entry<String, JsonElement> parameter : parameters.entrySet()) {
                JsonObject value = parameter.getValue().getAsJsonObject().getAsJsonObject("defaultValue");
                if (value != null && value.has("value")) {
                    fetched.put(parameter.getKey(), value.get("value").getAsString());
                }
            }
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new Exception("Remote Config fetch failed", e));
        }
        synchronized (defaults) {
            boolean changed = !fetched.equals(active);
            active.clear();
            active.putAll(fetched);
            return Tasks.forResult(changed);
        }
    }

    public FirebaseRemoteConfigSettings getInfoSettings() {
        return settings;
    }

    private Object value(String key) {
        synchronized (defaults) {
            return active.containsKey(key) ? active.get(key) : defaults.get(key);
        }
    }

    public String getString(String key) {
        Object v = value(key);
        return v == null ? "" : String.valueOf(v);
    }

    public boolean getBoolean(String key) {
        Object v = value(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    public long getLong(String key) {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0L : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
