/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: a HEAD request without a body.
 */
package com.quavivik.framework.api.request;

public class APIHeadRequest extends BaseAPIRequest {

    public APIHeadRequest(String baseUrl, String path) {
        super("HEAD", baseUrl, path, null, null);
    }
}
