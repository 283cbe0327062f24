/*
 * Gson model of one navigator_setAction entry. It also implements Serializable, so it can be
 * written with Java serialization, for example as an Intent extra.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.io.Serializable;

/**
 * One action of navigator_setAction: the page function to call on a tap (actionName), and its icon
 * (an http URL or a drawable name) and title.
 */
public class NavigatorInfo implements BaseJSModelData, Serializable {
    @SerializedName("actionName")
    private String mActionName;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("title")
    private String mTitle;

    public String getActionName() {
        return mActionName;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }
}
