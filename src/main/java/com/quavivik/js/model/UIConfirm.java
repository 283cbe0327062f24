/*
 * Gson model of the ui_confirm dialog: title, message and two optional button texts. Each field
 * stays null when its key is absent, which leaves the defaults to the code that shows the dialog.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * ui_confirm: a dialog with two buttons (their texts, else OK and Cancel).
 */
public class UIConfirm implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("okButton")
    private String mOkButton;

    @SerializedName("cancelButton")
    private String mCancelButton;

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getOkButton() {
        return mOkButton;
    }

    public String getCancelButton() {
        return mCancelButton;
    }
}
