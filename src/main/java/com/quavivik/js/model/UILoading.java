/*
 * Gson model of the ui_loading argument.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * ui_loading: show (true, the default) or hide the loading dialog.
 */
public class UILoading implements BaseJSModelData {
    /**
     * Stays true when show is absent, so a bare ui_loading call shows the dialog.
     */
    @SerializedName("show")
    private boolean mShow = true;

    public boolean isShow() {
        return mShow;
    }
}
