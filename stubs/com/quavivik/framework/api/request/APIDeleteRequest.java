/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: a DELETE request without a body.
 */
package com.quavivik.framework.api.request;

public class APIDeleteRequest extends BaseAPIRequest {

    public APIDeleteRequest(String baseUrl, String path) {
        super("DELETE", baseUrl, path, null, null);
    }
}
