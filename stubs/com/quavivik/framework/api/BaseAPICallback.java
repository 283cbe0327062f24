/*
 * Stand-in for the maker's framework library (com.quavivik.framework.api), which can't be had:
 * what a caller of an API request is told, on the main thread.
 */
package com.quavivik.framework.api;

public abstract class BaseAPICallback<T> {

    /** Called before the request is sent. */
    public void onRequestStart() {
    }

    public abstract void onRequestSuccess(T obj, int statusCode);

    public abstract void onRequestFail(T obj, int statusCode);
}
