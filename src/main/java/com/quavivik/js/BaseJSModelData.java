package com.quavivik.js;

/**
 * Marker of the models that a bridge method's JSON argument is read into.
 */
public interface BaseJSModelData {
}
