/*
 * Gson model of the device_volume argument, which DeviceVolumeDataProcessor multiplies by the
 * music stream's maximum step.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * device_volume: the media volume, from 0 (silent) to 1 (loudest).
 */
public class DeviceVolumeData implements BaseJSModelData {
    @SerializedName("volume")
    private float mVolume;

    public float getVolume() {
        return mVolume;
    }
}
