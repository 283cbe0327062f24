/*
 * Gson model for an image upload request coming from script code: a file URI plus success and fail
 * entries.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileUploadImageData implements BaseJSModelData {

    @SerializedName("uri")
    private String mUri;

    /**
     * success and fail are plain strings naming callbacks. They are stored as text and are never
     * invoked by this class.
     */
    @SerializedName("success")
    private String mSuccessCallback;

    @SerializedName("fail")
    private String mFailCallback;


    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public void setSuccessCallback(String successCallback) {
        this.mSuccessCallback = successCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }

    public void setFailCallback(String failCallback) {
        this.mFailCallback = failCallback;
    }

}
