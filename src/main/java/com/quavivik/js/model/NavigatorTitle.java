/*
 * Gson model holding the single title argument of navigator_setTitle.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * navigator_setTitle: the action bar's title.
 */
public class NavigatorTitle implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }
}
