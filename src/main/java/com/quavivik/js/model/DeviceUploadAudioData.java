/*
 * Gson model holding the local id that DeviceUploadAudioProcessor looks up in HJUploadResourceMap
 * to find the recording's file.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * device_uploadAudio: the local id of a recording (device_stopRecord's reply).
 */
public class DeviceUploadAudioData implements BaseJSModelData {
    @SerializedName("localId")
    private String mLocalId;

    public String getLocalId() {
        return mLocalId;
    }
}
