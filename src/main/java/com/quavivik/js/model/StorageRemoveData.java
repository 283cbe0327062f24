/*
 * Gson model holding the single key argument of storage_remove.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * storage_remove: the key to remove.
 */
public class StorageRemoveData implements BaseJSModelData {
    @SerializedName("key")
    private String mKey;

    public String getKey() {
        return mKey;
    }
}
