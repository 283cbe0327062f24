package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * service_refreshToken: takes no parameters.
 */
public class ServiceRefreshToken implements BaseJSModelData {
}
