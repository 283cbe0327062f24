/*
 * Gson model holding the single key argument of storage_get.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * storage_get: the key to read.
 */
public class StorageGetData implements BaseJSModelData {
    @SerializedName("key")
    private String mKey;

    public String getKey() {
        return mKey;
    }
}
