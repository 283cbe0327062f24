/*
 * Each getInstance gives a fresh builder, and calls chain by returning it. addStatus and
 * addMessage go straight into the top object, while data is collected separately and placed under
 * "data" only by build.
 */
package com.quavivik.js;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds a reply for the page: {"status":..,"message":..,"data":..}. Keyed extras go into the
 * "data" object, so that an extra named "status" leaves the status alone; the one-argument
 * addExtraData makes a stored JSON value the data itself.
 */
public class JSONUtil {

    private final JSONObject mJson = new JSONObject();
    /**
     * Created on the first keyed extra, so a reply without extras has no "data" key.
     */
    private JSONObject mExtras;
    /**
     * Set by the one-argument addExtraData; when present it is the data, and the keyed extras are
     * left out.
     */
    private Object mData;

    /** A fresh builder on each call. */
    public static JSONUtil getInstance() {
        return new JSONUtil();
    }

    public JSONUtil addStatus(int status) {
        return put(mJson, "status", status);
    }

    public JSONUtil addMessage(String message) {
        return put(mJson, "message", message);
    }

    public JSONUtil addExtraData(String key, Object value) {
        if (mExtras == null) {
            mExtras = new JSONObject();
        }
        // wrap turns maps, collections and arrays into JSON objects and arrays and leaves JSON
        // values as they are.
        return put(mExtras, key, JSONObject.wrap(value));
    }

    /** value is JSON text (as stored by storage_set), or plain text that is given as a string. */
    public JSONUtil addExtraData(String value) {
        try {
            // Example: "[1,2]" becomes a JSON array, "" or null becomes JSON null, and text that
            // fails to parse, such as "{", is kept as a string.
            mData = TextUtils.isEmpty(value) ? JSONObject.NULL : new JSONTokener(value).nextValue();
        } catch (JSONException e) {
            mData = value;
        }
        return this;
    }

    /**
     * The reply with its backslashes doubled: it goes to the page inside a JS string literal
     * (JSCallbackContainer.getRunJSMethodUrlOfHJ).
     */
    public String build() {
        Object data = mData != null ? mData : mExtras;
        if (data != null) {
            put(mJson, "data", data);
        }
        // Example: one backslash in a value is two in the JSON text and four here; the JS string
        // literal halves them back to the two that the page's JSON parser expects.
        return mJson.toString().replace("\\", "\\\\");
    }

    private JSONUtil put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A JSONException, as for a null key or a non-finite number, becomes unchecked, so the
            // chained calls need no try.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
