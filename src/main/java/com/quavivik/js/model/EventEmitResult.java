/*
 * Gson model carrying a single event name, read from the JSON key "eventName".
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class EventEmitResult implements BaseJSModelData{
    @SerializedName("eventName")
    private String mEventName;

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        this.mEventName = eventName;
    }
}
