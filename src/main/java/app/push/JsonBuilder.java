/*
 * Turns key/value data into JSON text. A HashMap becomes a flat object. One or more ParamSets are
 * merged into a single object by appendData, which copies each non-null String, Boolean, Long or
 * Integer value under the key data.getString(index). A value that fails to go in is dropped, and
 * its exception is printed only in debug mode.
 */
package app.push;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuilder {

    /**
     * Returns null for a null map and "{}" for an empty one.
     */
    public static String mapToJsonString(final HashMap<String, String> map) {
        String retStr = null;
        if (null == map) {
            return retStr;
        }

        JSONObject jsonObj = new JSONObject();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            try {
                jsonObj.put(key, value);
            } catch (JSONException jsonEx) {
                if (DebugFlags.DEBUG) {
                    jsonEx.printStackTrace();
                }
            }
        }

        retStr = jsonObj.toString();

        return retStr;
    }

    public static String buildJsonString(ParamSet... data) {

        JSONObject json = new JSONObject();
        // ParamSets are folded in order, so when two sets share a key the later value replaces the
        // earlier one. A null set leaves the object unchanged.
        for (ParamSet paramSet : data) {
            json = appendData(json, paramSet);
        }

        return json.toString();

    }

    private static JSONObject appendData(JSONObject json, final ParamSet data) {

        if (null == data || null == json) {
            return json;
        }

        // sort out all keys-related value from data object, and append
        // those key-value pairs into current json object
        int dataNum = data.size();
        DebugLog.logDebug("data:" + data);
        DebugLog.logDebug("dataNum:" + dataNum);
        for (int index = 0; index < dataNum; index++) {
            try {
                Object valueObj = data.get(index);
                if (null != valueObj) {
                    // Values are skipped if they are strings that StringUtil.isEmpty flags or of
                    // any type other than String, Boolean, Long or Integer.
                    if (valueObj instanceof String && !StringUtil.isEmpty((String) valueObj)) {
                        // for ModelType5 every value after the first one is sent as a JSONArray
                        if (index != 0 && data instanceof ModelType5) {
                            // The string is wrapped in brackets and parsed, so "1,2" becomes the
                            // array [1,2]. Text that does not parse as an array body throws
                            // JSONException, and that key is left out.
                            JSONArray jsonArr = new JSONArray("[" + valueObj +"]");
                            json.put(data.getString(index), jsonArr);
                        } else {
                            json.put(data.getString(index), (String) valueObj);
                        }
                    } else if (valueObj instanceof Boolean) {
                        json.put(data.getString(index), (Boolean) valueObj);
                    } else if (valueObj instanceof Long) {
                        json.put(data.getString(index), (Long) valueObj);
                    } else if (valueObj instanceof Integer) {
                        json.put(data.getString(index), (Integer) valueObj);
                    }
                }
            } catch (JSONException jsonEx) {
                if (DebugFlags.DEBUG) {
                    jsonEx.printStackTrace();
                }
            }
        }

        return json;
    }
}
