package com.quavivik.js.api;

import com.quavivik.common.concurrent.Task;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.framework.api.BaseAPICallback;
import com.quavivik.framework.api.request.BaseAPIRequest;
import com.quavivik.restvolley.GsonUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Carries out a request description off the main thread and gives the answer to the callback on
 * the main thread: a 2xx status to onRequestSuccess, any other to onRequestFail (-1 when no
 * answer came). The body is handed on as a String, or read with Gson into any other type.
 */
public class JSAPIExecutor {

    public <T> void execute(BaseAPIRequest request, final Class<T> type, final BaseAPICallback<T> callback) {
        callback.onRequestStart();
        TaskScheduler.execute(new Task<BaseAPIRequest, String>(request) {
            private int mStatusCode = -1;

            @Override
            protected String onDoInBackground(BaseAPIRequest request) {
                RequestBuilder builder = RequestBuilder.create(request.getMethod()).setUri(request.getUrl());
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
                if (request.getHttpEntity() != null) {
                    builder.setEntity(request.getHttpEntity());
                    builder.setHeader(HTTP.CONTENT_TYPE, request.getContentType());
                }
                CloseableHttpClient client = HttpClients.createDefault();
                try {
                    HttpResponse response = client.execute(builder.build());
                    mStatusCode = response.getStatusLine().getStatusCode();
                    return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (IOException e) {
                    return "";
                } finally {
                    try {
                        client.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            @Override
            protected void onPostExecuteForeground(String body) {
                T result = type == String.class ? type.cast(body) : GsonUtils.fromJsonString(body, type);
                if (mStatusCode >= 200 && mStatusCode < 300) {
                    callback.onRequestSuccess(result, mStatusCode);
                } else {
                    callback.onRequestFail(result, mStatusCode);
                }
            }
        });
    }
}
