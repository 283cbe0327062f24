/*
 * Plain stand-in for the Weibo 3.x SDK's web page content (com.sina.weibo.sdk.api.WebpageObject),
 * which no registry serves under this package.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
