/*
 * Serializable Gson model of an event described by script code. It carries an event_id string, a
 * type_id string and a data map. The data values are declared as strings, so the map holds one
 * flat level of string values only.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.io.Serializable;
import java.util.HashMap;

public class BIEvent implements BaseJSModelData, Serializable {
    /**
     * event_id : string
     * type_id : string
     * data : object
     */
    @SerializedName("event_id")
    private String mEventID;
    @SerializedName("type_id")
    private String mTypeID;
    /**
     * The getter returns the stored map itself and the setter keeps the reference it is given, so
     * any change made through either is shared.
     */
    @SerializedName("data")
    private HashMap<String, String> mData;

    public String getEventID() {
        return mEventID;
    }

    public void setEventID(String eventID) {
        this.mEventID = eventID;
    }

    public String getTypeID() {
        return mTypeID;
    }

    public void setTypeID(String typeID) {
        this.mTypeID = typeID;
    }

    public HashMap<String, String> getData() {
        return mData;
    }

    public void setData(HashMap<String, String> data) {
        this.mData = data;
    }
}
