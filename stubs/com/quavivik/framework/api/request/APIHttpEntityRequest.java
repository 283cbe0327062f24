/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: a POST request that carries a body of the given content type.
 */
package com.quavivik.framework.api.request;

import org.apache.http.HttpEntity;

public class APIHttpEntityRequest extends BaseAPIRequest {

    public APIHttpEntityRequest(String baseUrl, String path, HttpEntity entity, String contentType) {
        super("POST", baseUrl, path, entity, contentType);
    }
}
