/*
 * Gson model of the file_previewImage arguments.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.ArrayList;
import java.util.List;

/**
 * file_previewImage: the images to show (URLs or local ids) and the one shown first.
 */
public class FilePreviewImageData implements BaseJSModelData {
    @SerializedName("current")
    private String mCurrent;

    /**
     * Starts as an empty list, so a call without urls gives an empty list instead of null.
     */
    @SerializedName("urls")
    private List<String> mUrls = new ArrayList<String>();

    public String getCurrent() {
        return mCurrent;
    }

    public List<String> getUrls() {
        return mUrls;
    }
}
