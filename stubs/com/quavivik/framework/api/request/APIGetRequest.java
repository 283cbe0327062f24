/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: a GET request without a body.
 */
package com.quavivik.framework.api.request;

public class APIGetRequest extends BaseAPIRequest {

    public APIGetRequest(String baseUrl, String path) {
        super("GET", baseUrl, path, null, null);
    }
}
