/*
 * Serializable Gson model that wraps the JSON array under "data" as a list of NavigatorInfo
 * entries.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigatorActionData implements BaseJSModelData, Serializable {
    /**
     * The field starts as an empty list, so it stays empty when "data" is absent from the JSON,
     * but an explicit null sets it to null.
     */
    @SerializedName("data")
    private List<NavigatorInfo> mNavigatorInfoList = new ArrayList<>();

    public List<NavigatorInfo> getNavigatorInfoList() {
        return mNavigatorInfoList;
    }

    public void setNavigatorInfoList(List<NavigatorInfo> navigatorInfoList) {
        this.mNavigatorInfoList = navigatorInfoList;
    }
}
