/*
 * Uploads a local file as a multipart POST on a background task and reports the parsed reply on
 * the foreground. The image and audio entry points choose only the multipart part name and the
 * MIME type. execute builds a fresh HTTP client with 10-second timeouts, posts to the
 * EditorApiUtils upload URL, and parses the JSON reply into UploadResult. Any failure is recorded
 * as code -1, and the callback fires only after the background step has returned.
 */
package com.quavivik.js.api;

import com.quavivik.common.concurrent.Task;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.restvolley.GsonUtils;
import com.quavivik.framework.api.BaseAPICallback;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class UploadAPI {
    /**
     * Codes accepted by uploadMedia. Any other value makes uploadMedia return without uploading or
     * calling the callback.
     */
    public static final int UPLOAD_MEDIA_AUDIO_TYPE = 0;
    public static final int UPLOAD_MEDIA_IMAGE_TYPE = 1;

    /**
     * These strings become the name of the multipart part that carries the file.
     */
    public static final String IMAGE = "image";
    public static final String AUDIO = "audio";

    public static final String MIME_TYPE_IMAGE = "image/jpeg";
    public static final String MIME_TYPE_AUDIO = "audio";

    public static void uploadImage(String path, BaseAPICallback<UploadResult> callback) {
        execute(path, IMAGE, MIME_TYPE_IMAGE, UploadResult.class, callback);
    }

    public static void uploadAudio(String path, BaseAPICallback<UploadResult> callback) {
        execute(path, AUDIO, MIME_TYPE_AUDIO, UploadResult.class, callback);
    }

    public static void uploadMedia(String path, int type, BaseAPICallback<UploadResult> callback) {
        if (type == UPLOAD_MEDIA_AUDIO_TYPE) {
            uploadAudio(path, callback);
        } else if (type == UPLOAD_MEDIA_IMAGE_TYPE) {
            uploadImage(path, callback);
        }
    }


    /**
     * tClass is the Gson target type used to parse the response body.
     */
    private static void execute(final String filePath, final String type, final String mimeType, final Class<UploadResult> tClass, final BaseAPICallback<UploadResult> callback) {
        Task<Void, UploadResult> task = new Task<Void, UploadResult>(null) {
            @Override
            protected UploadResult onDoInBackground(Void param) {
                String host = EditorApiUtils.getUploadImageUrl();
                HttpClient httpClient = null;
                BasicHttpParams httpParams = new BasicHttpParams();
                // Both values are in milliseconds: 10 seconds to connect and 10 seconds of read
                // inactivity.
                HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
                HttpConnectionParams.setSoTimeout(httpParams, 10000);
                httpClient = new DefaultHttpClient(httpParams);

                HttpPost httpPost = new HttpPost(host);
                MultipartEntity multipartEntity = new MultipartEntity();
                // Problems opening or reading the file only appear while execute sends the entity,
                // so they land in the catch below.
                multipartEntity.addPart(type, new FileBody(new File(filePath), mimeType));
                httpPost.setEntity(multipartEntity);
                UploadResult uploadResult = new UploadResult();
                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    if (httpResponse != null) {
                        // The HTTP status is not checked, so any response body is parsed. If
                        // parsing yields null, the foreground step reports a failure.
                        uploadResult = GsonUtils.fromJsonString(EntityUtils.toString(httpResponse.getEntity()), tClass);
                    } else {
                        uploadResult.setCode(-1);
                        uploadResult.setMessage("http response is null");
                    }

                } catch (Exception e) {
                    uploadResult.setCode(-1);
                    uploadResult.setMessage(e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so each call's client is shut down and never reused.
                    httpClient.getConnectionManager().shutdown();
                }
                return uploadResult;
            }

            @Override
            protected void onPostExecuteForeground(UploadResult result) {
                // Code -1 is the failure marker set above, so a server reply with code -1 is also
                // treated as a failure. Every other code, including non-zero ones, goes to
                // onRequestSuccess.
                if (result == null || result.getCode() == -1) {
                    callback.onRequestFail(result, -1);
                } else {
                    callback.onRequestSuccess(result, result.getCode());
                }

            }
        };
        // Schedules the task and returns at once; the result arrives only through the callback.
        TaskScheduler.execute(task);
    }
}
