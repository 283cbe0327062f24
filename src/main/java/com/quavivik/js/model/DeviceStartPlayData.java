/*
 * Gson model of the device_startPlay arguments, read by DeviceStartPlayProcessor.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.util.media.PlayMode;

/**
 * device_startPlay: the audio to play (a URL or a local id; none resumes the paused one) and
 * the play mode (PlayMode; SINGLE_LOOP repeats it).
 */
public class DeviceStartPlayData implements BaseJSModelData {
    @SerializedName("url")
    private String mUrl;

    @SerializedName("playMode")
    private int mPlayMode = PlayMode.ORDER_PLAY;

    public String getUrl() {
        return mUrl;
    }

    public int getPlayMode() {
        return mPlayMode;
    }
}
