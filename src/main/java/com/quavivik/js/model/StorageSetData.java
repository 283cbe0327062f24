/*
 * Gson model of the storage_set arguments.
 */
package com.quavivik.js.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * storage_set: the key and any JSON value to keep under it.
 */
public class StorageSetData implements BaseJSModelData {
    /**
     * Kept as a raw JsonElement so that any JSON type (object, array, string, number or boolean)
     * survives intact; getValue returns it typed as Object.
     */
    @SerializedName("value")
    private JsonElement mValue;

    @SerializedName("key")
    private String mKey;

    public Object getValue() {
        return mValue;
    }

    public String getKey() {
        return mKey;
    }
}
