/*
 * Wraps JSONObject.put so callers need no try block; a put that fails leaves the object as it was
 * and raises nothing.
 */
package com.cyretro.unity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts values into the JSON messages that go to Unity.
 */
public class JsonUtils {
    public static void putString(JSONObject object, String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putJSONObject(JSONObject object, String key, JSONObject value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
