package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * navigator_closeWindow: no argument.
 */
public class CloseWindowData implements BaseJSModelData {
}
