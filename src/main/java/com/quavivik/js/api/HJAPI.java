/*
 * Immutable holder of one server's three base URLs (alpha, beta and release), fixed at
 * construction; HJAPIConfig fills in the release URL for any test URL that is missing.
 */
package com.quavivik.js.api;

/**
 * The base URLs of one API server, per server environment.
 */
public class HJAPI {

    private final String mAlphaUrl;
    private final String mBetaUrl;
    private final String mReleaseUrl;

    public HJAPI(String alphaUrl, String betaUrl, String releaseUrl) {
        mAlphaUrl = alphaUrl;
        mBetaUrl = betaUrl;
        mReleaseUrl = releaseUrl;
    }

    public String getAlphaUrl() {
        return mAlphaUrl;
    }

    public String getBetaUrl() {
        return mBetaUrl;
    }

    public String getReleaseUrl() {
        return mReleaseUrl;
    }
}
