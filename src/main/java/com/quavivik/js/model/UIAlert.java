/*
 * Gson model of the ui_alert dialog: title, message and the optional button text, each null when
 * the page omits it.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * ui_alert: a dialog with one button (button: its text, else OK).
 */
public class UIAlert implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("button")
    private String mButton;

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getButton() {
        return mButton;
    }
}
