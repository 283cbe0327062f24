/*
 * Stand-in for the ads SDK's ad item (com.quavivik.ads.api.entity.HJAdsItem), which can't be had:
 * one ad's data as the splash listener's onClick receives it. It is the older app.push SplashModel,
 * renamed.
 */
package com.quavivik.ads.api.entity;

import android.graphics.Bitmap;

public class HJAdsItem {

	private String actionUri;
	private String actionScheme;
	private String sdcardPath;
	private String picDownloadPath;
	private String color;
	private String packageName;
	private int actionType;
	private Bitmap bitmap;
	private boolean existAppIsDisplay;
	private String adId;
	private String adType;
	private String adTitle;

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getScheme() {
		return actionScheme;
	}

	public void setScheme(String scheme) {
		this.actionScheme = scheme;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getPicDownloadPath() {
		return picDownloadPath;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean getExistAppIsDisplay() {
		return existAppIsDisplay;
	}

	public void setActionUri(String actionUri) {
		this.actionUri = actionUri;
	}

	public String getActionUri() {
		return actionUri;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}

	public int getActionType() {
		return actionType;
	}

	public void setPicDownloadPath(String picDownloadPath) {
		this.picDownloadPath = picDownloadPath;
	}

	public String getColor() {
		return color;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setExistAppIsDisplay(boolean existAppIsDisplay) {
		this.existAppIsDisplay = existAppIsDisplay;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
}
