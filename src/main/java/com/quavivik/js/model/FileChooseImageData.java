/*
 * Gson model of the file_chooseImage arguments, where success, fail and cancel each carry the name
 * of a page callback.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * file_chooseImage: how many images at most, and the callbacks for the chosen local ids, a failure
 * and a cancel.
 */
public class FileChooseImageData implements BaseJSModelData {
    @SerializedName("count")
    private int mMaxPictureCount = 9;

    @SerializedName("success")
    private String mSuccessCallback;

    @SerializedName("fail")
    private String mFailCallback;

    @SerializedName("cancel")
    private String mCancelCallback;

    public int getMaxPictureCount() {
        return mMaxPictureCount;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }

    public String getCancelCallback() {
        return mCancelCallback;
    }
}
