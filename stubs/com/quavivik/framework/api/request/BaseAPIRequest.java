/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api.request), which can't be
 * had: the description of one HTTP request (method, base URL and path, headers, query parameters,
 * body and its content type). It sends nothing itself: js.api.JSAPIExecutor carries it out.
 */
package com.quavivik.framework.api.request;

import org.apache.http.HttpEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseAPIRequest {

    private final String mMethod;
    private final String mBaseUrl;
    private final String mPath;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private final Map<String, String> mQueryParams = new LinkedHashMap<String, String>();
    private final HttpEntity mHttpEntity;
    private final String mContentType;

    protected BaseAPIRequest(String method, String baseUrl, String path, HttpEntity entity, String contentType) {
        mMethod = method;
        mBaseUrl = baseUrl;
        mPath = path;
        mHttpEntity = entity;
        mContentType = contentType;
    }

    public void addHeader(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
    }

    public void addQueryParam(String key, String value) {
        mQueryParams.put(key, value);
    }

    /** "GET", "POST", "PUT", "DELETE" or "HEAD". */
    public String getMethod() {
        return mMethod;
    }

    /** The base URL and the path, followed by the query parameters, URL-encoded. */
    public String getUrl() {
        StringBuilder url = new StringBuilder(mBaseUrl == null ? "" : mBaseUrl);
        if (mPath != null) {
            url.append(mPath);
        }
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : mQueryParams.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** The body, or null for a request without one. */
    public HttpEntity getHttpEntity() {
        return mHttpEntity;
    }

    /** The body's content type, or null for a request without a body. */
    public String getContentType() {
        return mContentType;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
