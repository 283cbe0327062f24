/*
 * Builds the upload URL by looking up the server named "upload" through HJAPIConfig and passing
 * the result to NetworkAPI.getUrl.
 */
package com.quavivik.js.api;

/**
 * The upload server (UploadAPI): the API server named "upload" (meta-data HJ_API_upload).
 */
public class EditorApiUtils {

    public static final String UPLOAD_HOST = "upload";

    public static String getUploadImageUrl() {
        return NetworkAPI.getUrl(HJAPIConfig.getAPI(UPLOAD_HOST));
    }
}
