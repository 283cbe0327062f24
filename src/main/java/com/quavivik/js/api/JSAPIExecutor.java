/*
 * Runs one HTTP exchange with HttpURLConnection inside a TaskScheduler task. onDoInBackground
 * sends the method, the headers and the optional entity body, then reads the answer as text.
 * onPostExecuteForeground turns that text into the requested type and picks the callback. The
 * status code lives in a field of the task, so the background step can hand it to the foreground
 * step. onRequestStart runs on the caller's thread before the task is queued.
 */
package com.quavivik.js.api;

import com.quavivik.common.concurrent.Task;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.framework.api.BaseAPICallback;
import com.quavivik.framework.api.request.BaseAPIRequest;
import com.quavivik.restvolley.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.protocol.HTTP;

/**
 * Carries out a request description off the main thread and gives the answer to the callback on
 * the main thread: a 2xx status to onRequestSuccess, any other to onRequestFail (-1 when no
 * answer came, with an empty body). The body is handed on as a String, or read with Gson into any
 * other type.
 */
public class JSAPIExecutor {

    public <T> void execute(BaseAPIRequest request, final Class<T> type, final BaseAPICallback<T> callback) {
        callback.onRequestStart();
        TaskScheduler.execute(new Task<BaseAPIRequest, String>(request) {
            // Starts at -1, so a failure before any response arrives reports -1 to onRequestFail.
            private int mStatusCode = -1;

            @Override
            protected String onDoInBackground(BaseAPIRequest request) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setRequestMethod(request.getMethod());
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // Only requests that carry an entity enable output and write a body;
                    // Content-Type comes from the request, and Content-Encoding is set only when
                    // the entity declares one.
                    HttpEntity entity = request.getHttpEntity();
                    if (entity != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty(HTTP.CONTENT_TYPE, request.getContentType());
                        if (entity.getContentEncoding() != null) {
                            connection.setRequestProperty(HTTP.CONTENT_ENCODING, entity.getContentEncoding().getValue());
                        }
                        OutputStream out = connection.getOutputStream();
                        entity.writeTo(out);
                        out.close();
                    }
                    mStatusCode = connection.getResponseCode();
                    // Statuses below 400 are read from the input stream and statuses of 400 and
                    // above from the error stream; a 3xx body is therefore read normally but still
                    // reaches onRequestFail, because only 200 to 299 count as success.
                    return read(mStatusCode < 400 ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    mStatusCode = -1;
                    return "";
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecuteForeground(String body) {
                // For String the body is cast straight through; any other type is parsed with
                // Gson, for failure bodies as well as success bodies.
                T result = type == String.class ? type.cast(body) : GsonUtils.fromJsonString(body, type);
                if (mStatusCode >= 200 && mStatusCode < 300) {
                    callback.onRequestSuccess(result, mStatusCode);
                } else {
                    callback.onRequestFail(result, mStatusCode);
                }
            }
        });
    }

    /**
     * Drains the stream in 8 KB chunks and decodes it as UTF-8; a null stream, which
     * getErrorStream returns when there is no error body, gives "".
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read throws, and the exception then reaches the
            // catch in onDoInBackground.
            in.close();
        }
        return out.toString("UTF-8");
    }
}
