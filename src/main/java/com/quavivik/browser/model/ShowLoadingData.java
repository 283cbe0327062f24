package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * service_showLoading: takes no parameters.
 */
public class ShowLoadingData implements BaseJSModelData {
}
