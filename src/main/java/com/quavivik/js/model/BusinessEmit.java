/*
 * Gson model of a bussiness_emit call: the event name and a flat map of string values, which
 * BusinessEmitProcessor passes unchanged to BI.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.HashMap;

/**
 * bussiness_emit: a statistics event of the page, with its data.
 */
public class BusinessEmit implements BaseJSModelData {
    @SerializedName("eventName")
    private String mEventName;

    @SerializedName("data")
    private HashMap<String, String> mData;

    public String getEventName() {
        return mEventName;
    }

    public HashMap<String, String> getData() {
        return mData;
    }
}
