package com.quavivik.js.util.media;

/**
 * 播放模式（0单曲循环 1随机播放 2列表播放）
 * 
 */
public class PlayMode {
    /** 单曲循环 **/
    public final static int SINGLE_LOOP = 0;

    /** 随机播放 **/
    public final static int RANDOM = 1;

    /** 列表播放 **/
    public final static int ORDER_PLAY = 2;
}
