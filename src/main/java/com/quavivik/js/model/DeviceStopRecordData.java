package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * device_stopRecord: no argument.
 */
public class DeviceStopRecordData implements BaseJSModelData {
}
