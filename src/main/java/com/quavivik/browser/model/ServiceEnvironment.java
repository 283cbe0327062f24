package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * service_getEnvironment: takes no parameters.
 */
public class ServiceEnvironment implements BaseJSModelData {
}
