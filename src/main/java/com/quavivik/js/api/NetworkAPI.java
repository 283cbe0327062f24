/*
 * Turns a request description received from script code into a framework request and runs it. The
 * host is first resolved through HJAPIConfig and the current runtime environment, falling back to
 * the raw host string. A non-empty body always produces a JSON entity request. Otherwise the
 * method name picks the request class and params become query parameters. Device headers are
 * merged in through NetWorkRequestWrapper, and JSAPIExecutor delivers a String result to the
 * callback.
 */
package com.quavivik.js.api;

import android.text.TextUtils;

import com.quavivik.framework.api.BaseAPICallback;
import com.quavivik.framework.api.request.APIDeleteRequest;
import com.quavivik.framework.api.request.APIGetRequest;
import com.quavivik.framework.api.request.APIHeadRequest;
import com.quavivik.framework.api.request.APIHttpEntityRequest;
import com.quavivik.framework.api.request.APIPostRequest;
import com.quavivik.framework.api.request.APIPutRequest;
import com.quavivik.framework.api.request.BaseAPIRequest;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.js.model.NetworkRequestData;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class NetworkAPI {
    public static void request(NetworkRequestData requestData, BaseAPICallback<String> callback) {
        String host = requestData.getHost();
        // An empty URL, which getUrl returns for a null config, makes the host string itself serve
        // as the base URL.
        String domainUrl = getUrl(HJAPIConfig.getAPI(host));
        if (TextUtils.isEmpty(domainUrl)) {
            domainUrl = host;
        }
        String path = requestData.getPath();

        //参数
        String body = requestData.getBody();
        HashMap<String, String> headers = requestData.getHeaders();

        BaseAPIRequest baseAPIRequest;
        //参数可以放到body里面，也可以放到param里面
        if (TextUtils.isEmpty(body)) {
            // Matching is exact and case-sensitive, so "post" does not match POST and falls
            // through to the GET default below.
            if (TextUtils.equals(requestData.getMethod(), "GET")) {
                baseAPIRequest = new APIGetRequest(domainUrl, path);
            } else if (TextUtils.equals(requestData.getMethod(), "POST")) {
                baseAPIRequest = new APIPostRequest(domainUrl, path);
            } else if (TextUtils.equals(requestData.getMethod(), "PUT")) {
                baseAPIRequest = new APIPutRequest(domainUrl, path);
            } else if (TextUtils.equals(requestData.getMethod(), "DELETE")) {
                baseAPIRequest = new APIDeleteRequest(domainUrl, path);
            } else if (TextUtils.equals(requestData.getMethod(), "HEAD")) {
                baseAPIRequest = new APIHeadRequest(domainUrl, path);
            } else {
                baseAPIRequest = new APIGetRequest(domainUrl, path);
            }
            // params defaults to an empty map in NetworkRequestData, so the loop adds nothing when
            // the script supplies no params.
            HashMap<String, String> params = requestData.getParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                baseAPIRequest.addQueryParam(entry.getKey(), entry.getValue());
            }
        } else {
            // Once a body is present, method and params are ignored. The body string is encoded
            // with the platform default charset, and the request is always labelled
            // application/json.
            ByteArrayEntity entity = new ByteArrayEntity(body.getBytes());
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
            baseAPIRequest = new APIHttpEntityRequest(domainUrl, path, entity, "application/json");
        }

        // The wrapper only adds headers; getWrappedRequest returns the same baseAPIRequest built
        // above.
        new JSAPIExecutor().execute(new NetWorkRequestWrapper(baseAPIRequest, headers)
                .getWrappedRequest(), String.class, callback);
    }

    /**
     * Chooses the configured URL for the current environment, and any environment not listed falls
     * back to the release URL. A null config gives "", which request treats as "use the host".
     */
    public static String getUrl(HJAPI hjapi) {
        if (hjapi == null) {
            return "";
        }
        String apiURLHost;
        switch (RunTimeManager.instance().getEnvironment()) {
            case ENV_ALPHA:
                apiURLHost = hjapi.getAlphaUrl();
                break;
            case ENV_BETA:
                apiURLHost = hjapi.getBetaUrl();
                break;
            case ENV_RELEASE:
                apiURLHost = hjapi.getReleaseUrl();
                break;
            default:
                apiURLHost = hjapi.getReleaseUrl();
                break;
        }
        return apiURLHost;
    }
}
