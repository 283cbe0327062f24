package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * device_startRecord: no argument.
 */
public class DeviceStartRecordData implements BaseJSModelData {
}
