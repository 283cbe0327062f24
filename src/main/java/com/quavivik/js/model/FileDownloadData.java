/*
 * Gson model holding the single url argument of file_download.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * file_download: the URL to download.
 */
public class FileDownloadData implements BaseJSModelData {
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
