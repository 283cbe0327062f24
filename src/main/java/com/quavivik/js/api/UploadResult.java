/*
 * Gson target for the upload server's JSON answer, mapped by the SerializedName keys;
 * DeviceUploadAudioProcessor reads the nested url on success and the message on failure.
 */
package com.quavivik.js.api;

import com.google.gson.annotations.SerializedName;

/**
 * The upload server's answer: {"code":int,"message":str,"data":{"url":str}}; code -1 is a
 * failure.
 */
public class UploadResult {

    @SerializedName("code")
    private int mCode;

    @SerializedName("message")
    private String mMessage;

    /**
     * The nested "data" object, which stays null when the answer has none;
     * DeviceUploadAudioProcessor checks for null before reading the url.
     */
    @SerializedName("data")
    private UploadInfo mUploadInfo;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public UploadInfo getUploadInfo() {
        return mUploadInfo;
    }

    public static class UploadInfo {

        @SerializedName("url")
        private String mUrl;

        public String getUrl() {
            return mUrl;
        }
    }
}
