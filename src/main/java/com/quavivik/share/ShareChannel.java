/*
 * Lists the share targets that a ShareSession records, each with a fixed int code from 0 to 5 in
 * declaration order, read through getValue.
 */
package com.quavivik.share;

/**
 * 分享渠道
 * 
 */
public enum ShareChannel {

    /** QQ好友 */
    CHANNEL_QQ_FRIEND(0),

    /** QQ空间 */
    CHANNEL_QQ_ZONE(1),

    /** 腾讯微博 */
    CHANNEL_TENCENT_WEIBO(2),

    /** 新浪微博 */
    CHANNEL_SINA_WEIBO(3),

    /** 微信好友 */
    CHANNEL_WX_FRIEND(4),

    /** 微信朋友圈 */
    CHANNEL_WX_CIRCLE(5);

    private int mValue;

    private ShareChannel(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
