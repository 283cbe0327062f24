/*
 * Plain stand-in for the Weibo 3.x SDK's music content (com.sina.weibo.sdk.api.MusicObject), which no
 * registry serves under this package.
 */
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {

    public String h5Url;
    public String defaultText;
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
}
