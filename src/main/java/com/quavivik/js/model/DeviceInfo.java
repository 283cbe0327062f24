/*
 * Gson model holding two strings, read from the JSON keys "ID" and "ip", for exchange with script
 * code.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class DeviceInfo implements BaseJSModelData {
    /**
     * ID : string
     * ip : string
     */
    @SerializedName("ID")
    private String mID;
    @SerializedName("ip")
    private String mIP;

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String IP) {
        this.mIP = IP;
    }
}
