package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * device_pausePlay: no argument.
 */
public class DevicePausePlayData implements BaseJSModelData {
}
