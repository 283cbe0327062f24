/*
 * A single callback with no arguments, so a listener learns only that the screen closes, not how
 * it was closed.
 */
package com.quavivik.browser;

/**
 * Told that the browser screen is closing (its back arrow or close button).
 */
public interface JSWebViewActivityListener {
    void onFinish();
}
