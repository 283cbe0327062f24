/*
 * Holds the per-report device, app and user values. It passes a null common part to BaseInfo, so
 * Gson leaves that nested field out and writes only usedAlais from the parent.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * The device, app and user fields that every report carries.
 */
public class CommonInfo extends BaseInfo {

    private String appkey;
    private String osVersion;
    private String deviceId;
    private String resolution;
    private String deviceName;
    private String appVersion;
    private String network;
    private String userId;
    /**
     * time is the formatted form and timestamp the millisecond value; they are set separately, and
     * nothing here keeps them in step.
     */
    private String time;
    private String mccmnc;
    private String channel;
    /**
     * A primitive, so an unset timestamp is written as 0.
     */
    private long timestamp;

    public CommonInfo() {
        super(null);
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
