package com.quavivik.browser;

/**
 * The browser's navigation strategy that WebBrowserManager holds; a host may set its own.
 */
public class WebBrowserNavigator {
}
