package com.quavivik.restvolley.webapi;

import com.quavivik.restvolley.webapi.request.RestVolleyRequest;

import java.util.Map;

/**
 * 请求回调
 * @param <T>    onSuccess返回的是将json字符串，通过Gson解析后的对象
 */
public abstract class RestVolleyCallback<T> {
    /**
     * 请求开始回调
     */
    public void onStart(RestVolleyRequest request){}


    /**
     * 请求成功
     * @param statusCode ,响应码
     * @param entity ,解析后entity
     * @param responseHeaders,响应headers
     * @param isCacheData, 是否为缓存
     * @param cacheTime, 为缓存时间
     * @param rawJsonData, 响应json字符串
     */
    public abstract void onSuccess (int statusCode, T entity, Map<String, String> responseHeaders, boolean isCacheData, long cacheTime , String rawJsonData);

    /**
     * 请求失败
     * @param statusCode, 响应码
     * @param entity ,解析后entity
     * @param responseHeaders,响应headers
     * @param isCacheData, 是否为缓存
     * @param cacheTime, 为缓存时间
     * @param rawJsonData, 响应json字符串
     */
    public abstract void onFail(int statusCode, T entity, Map<String, String> responseHeaders, boolean isCacheData, long cacheTime, String rawJsonData);


    /**
     * 请求结束回调
     */
    public void onFinished(RestVolleyRequest request){}
}
