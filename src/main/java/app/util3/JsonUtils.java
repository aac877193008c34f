/*
 * Wraps Gson to turn objects into JSON strings and back, and to carry objects as JSON string
 * extras on an Intent. putJsonExtra and getJsonExtra use the same key convention. A serialization
 * failure yields "", which putJsonExtra then skips.
 */
package app.util3;

import android.content.Intent;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object obj) {
        try {
            return new Gson().toJson(obj);
        } catch (Exception ex) {
            return "";
        }
    }

    public static <T> T fromJson(String fromJson, Class<T> classOfT) {
        // Unlike getJsonExtra, parse errors here are not caught.
        return new Gson().fromJson(fromJson, classOfT);
    }

    public static Object getJsonExtra(Intent intent, String key, Class<?> classOfT) {
        String jsonObject = intent.getStringExtra(key);
        if (jsonObject != null) {
            try {
                return new Gson().fromJson(jsonObject, classOfT);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }
        // Null when the extra is absent or fails to parse into classOfT.
        return null;
    }

    public static Intent putJsonExtra(Intent intent, String key, Object obj) {
        try {
            String jsonFromObject = toJson(obj);
            if (!StringUtils.isEmpty(jsonFromObject)) {
                intent.putExtra(key, jsonFromObject);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        return intent;
    }
}
