/*
 * Serializable set of public fields for one item to share: title, text, link, title image,
 * optional media and a tag. The QQ and Weibo sharers read these fields directly.
 */
package com.quavivik.share.model;

import java.io.Serializable;

/**
 * 分享内容
 * 
 */
public class ShareModel implements Serializable
{

	public static final int SHARE_TYPE_DEFAULT = 0;
	public static final int SHARE_TYPE_IMAGE = 1;
	public static final int SHARE_TYPE_AUDIO = 2;
	public static final int SHARE_TYPE_APP = 3;
	public static final int SHARE_TYPE_VIDEO = 4;

	/** 分享内容标题 */
	public String shareTitle;
	/** 分享文字描述 */
	public String description;
	/** 分享内容网络链接 */
	public String link;
	/** 分享标题图片地址 */
	public String imageUrl;
	/** 要分享的媒体内容 */
	public BaseShareMedia shareMedia;

	/** 用于标记分享所属功能 */
	public Object mTag;
}
