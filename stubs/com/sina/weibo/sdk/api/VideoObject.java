/*
 * Plain stand-in for the Weibo 3.x SDK's video content (com.sina.weibo.sdk.api.VideoObject), which no
 * registry serves under this package.
 */
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {

    public String h5Url;
    public String defaultText;
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
}
