package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * service_hideLoading: takes no parameters.
 */
public class HideLoadingData implements BaseJSModelData {
}
