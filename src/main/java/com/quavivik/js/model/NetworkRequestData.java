/*
 * Gson model of an HTTP request description sent from script code and consumed by
 * NetworkAPI.request. Host, path and method choose the target. A non-empty body switches the
 * request to a JSON entity, and params are used only when there is no body. headers are merged
 * with device headers before sending. The success, failure and complete strings name callbacks and
 * are not read by NetworkAPI.request.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.HashMap;

public class NetworkRequestData implements BaseJSModelData {

    /**
     * host : string
     * path : string
     * method : string
     * params : object     用object的方式传入，传递的参数key要以字符串方式传递；value只能是基础类型，如string，number，boolean
     * body : string
     * headers : object
     * success : string
     * failure : string
     * complete : string
     */
    @SerializedName("host")
    private String mHost;
    @SerializedName("path")
    private String mPath;
    /**
     * Matched by exact, case-sensitive comparison against GET, POST, PUT, DELETE and HEAD. Any
     * other value, or none at all, is sent as GET.
     */
    @SerializedName("method")
    private String mMethod;


    //键值对
    @SerializedName("params")
    private HashMap<String, String> mParams = new HashMap<>();

    //二进制流
    @SerializedName("body")
    private String mBody;


    //报头
    @SerializedName("headers")
    private HashMap<String, String> mHeaders = new HashMap<>();


    /**
     * These are kept as names only, for code that reports the outcome back to the script.
     */
    @SerializedName("success")
    private String mSuccessCallback;
    @SerializedName("failure")
    private String mFailCallback;
    @SerializedName("complete")
    private String mCompleteCallback;


    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public void setParams(HashMap<String, String> params) {
        this.mParams = params;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.mHeaders = headers;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public void setSuccessCallback(String successCallback) {
        this.mSuccessCallback = successCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }

    public void setFailCallback(String failCallback) {
        this.mFailCallback = failCallback;
    }

    public String getCompleteCallback() {
        return mCompleteCallback;
    }

    public void setCompleteCallback(String completeCallback) {
        this.mCompleteCallback = completeCallback;
    }
}
