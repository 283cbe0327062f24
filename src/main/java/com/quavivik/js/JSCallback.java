/*
 * Implemented by whatever owns the web view, to run the built javascript: URLs.
 */
package com.quavivik.js;

/**
 * The page side of the bridge: runs a "javascript:" call in the web view, from any thread.
 */
public interface JSCallback {

    void onCallJS(String jsUrl);
}
