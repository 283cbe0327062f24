package com.quavivik.js;

import android.content.Context;

/**
 * A model that carries out its bridge method itself (JSEvent.runJSEvent's strategy form).
 */
public interface IJSEventStrategy {

    <D extends IJSEventStrategy> void handleBusiness(Context context, D data, String callback);
}
