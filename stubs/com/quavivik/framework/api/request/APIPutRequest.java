/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: a PUT request without a body.
 */
package com.quavivik.framework.api.request;

public class APIPutRequest extends BaseAPIRequest {

    public APIPutRequest(String baseUrl, String path) {
        super("PUT", baseUrl, path, null, null);
    }
}
