/*
 * A setter-only data holder that Gson serializes field by field, with each field name as its JSON
 * key. Boolean and double fields default to false and 0.0, so an unset capability or position is
 * written as false or zero rather than being left out. An unset String is omitted under Gson's
 * default handling of nulls.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * The client report sent at start: what the device is and can do.
 */
public class ClientInfo extends BaseInfo {

    private boolean mobileDevice;
    private String flashVersion;
    private boolean javaSupport;
    private String defaultBrowser;
    private String manufacturer;
    private String model;
    private String moduleName;
    private String language;
    private String imsi;
    private String imei;
    private boolean hasBluetooth;
    private boolean hasGps;
    private boolean hasWifi;
    private boolean hasGravity;
    private String wifiMac;
    private boolean jailbroken;
    /**
     * A report made without a position carries 0.0 here and in longitude, which reads the same as
     * a real point at zero.
     */
    private double latitude;
    private double longitude;
    /**
     * Extra JSON kept as a string, so Gson escapes it instead of nesting it.
     */
    private String extJson;

    public ClientInfo(CommonInfo common) {
        super(common);
    }

    public void setMobileDevice(boolean mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    public void setFlashVersion(String flashVersion) {
        this.flashVersion = flashVersion;
    }

    public void setJavaSupport(boolean javaSupport) {
        this.javaSupport = javaSupport;
    }

    public void setDefaultBrowser(String defaultBrowser) {
        this.defaultBrowser = defaultBrowser;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setHasBluetooth(boolean hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    public void setHasGps(boolean hasGps) {
        this.hasGps = hasGps;
    }

    public void setHasWifi(boolean hasWifi) {
        this.hasWifi = hasWifi;
    }

    public void setHasGravity(boolean hasGravity) {
        this.hasGravity = hasGravity;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setJailbroken(boolean jailbroken) {
        this.jailbroken = jailbroken;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }
}
