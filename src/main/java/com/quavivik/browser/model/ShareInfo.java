/*
 * Holds the share parameters that Gson reads from a page's service_share request, under the keys
 * named in the annotations. Title, description, link and image URL can also be set in code.
 * extraData has no setter, so only the parsed JSON supplies it, and any key missing from the
 * request stays null.
 */
package com.quavivik.browser.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * service_share: what to share. extraData is a JSON object as text; its keys go into the share's
 * BI event.
 */
public class ShareInfo implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("link")
    private String mLink;

    @SerializedName("imageUrl")
    private String mImageUrl;

    @SerializedName("extraData")
    private String mExtraData;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getExtraData() {
        return mExtraData;
    }
}
