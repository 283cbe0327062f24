/*
 * Plain stand-in for the Weibo 3.x SDK's text content (com.sina.weibo.sdk.api.TextObject), which
 * no registry serves under this package.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
