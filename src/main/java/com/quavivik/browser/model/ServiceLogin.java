package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * service_login: takes no parameters.
 */
public class ServiceLogin implements BaseJSModelData {
}
