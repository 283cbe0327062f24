/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: a POST request without a body.
 */
package com.quavivik.framework.api.request;

public class APIPostRequest extends BaseAPIRequest {

    public APIPostRequest(String baseUrl, String path) {
        super("POST", baseUrl, path, null, null);
    }
}
