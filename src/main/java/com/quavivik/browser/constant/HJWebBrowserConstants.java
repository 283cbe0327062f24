/*
 * Declares an empty public constants class with no fields or methods.
 */
package com.quavivik.browser.constant;

public class HJWebBrowserConstants {

}
