package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * device_stopPlay: no argument.
 */
public class DeviceStopPlayData implements BaseJSModelData {
}
