package com.quavivik.restvolley.webapi.request;

/**
 * A REST request, as RestVolleyCallback hands it to onStart and onFinished. Its callers read none
 * of its members.
 */
public class RestVolleyRequest {
}
