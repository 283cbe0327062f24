/*
 * Plain stand-in for the ads SDK's splash options (com.quavivik.ads.module.splash.SplashOptions),
 * which can't be had: the listener that the splash view tells when it ends or is clicked.
 */
package com.quavivik.ads.module.splash;

public class SplashOptions {
    public SplashView.SplashViewListener mSplashViewListener;
}
