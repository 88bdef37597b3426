/*
 * Copies a JSON object's top-level keys into a HashMap; nested objects and arrays stay org.json
 * values, and text that is not a JSON object throws JSONException.
 */
package app.sdk.core.base.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object as a map.
 */
public class JsonUtil {
    public static Map<String, Object> parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
