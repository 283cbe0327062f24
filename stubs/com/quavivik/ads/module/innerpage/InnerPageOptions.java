/*
 * Plain stand-in for the ads SDK's inner-page options
 * (com.quavivik.ads.module.innerpage.InnerPageOptions), which can't be had.
 */
package com.quavivik.ads.module.innerpage;

public class InnerPageOptions {
}
