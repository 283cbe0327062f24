/*
 * Gson model holding the single url argument of navigator_openURL.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * navigator_openURL: the URL to open in another app.
 */
public class OpenURLResult implements BaseJSModelData {
    @SerializedName("url")
    private String mURL;

    public String getURL() {
        return mURL;
    }
}
