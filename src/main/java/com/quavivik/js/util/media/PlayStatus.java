package com.quavivik.js.util.media;

/**
 * 播放状态(0idle 1准备(加载)  2播放 3暂停 4停止 5播放完成 6播放完毕 7播放异常 )
 * 
 */
public class PlayStatus {
    /** 静止状态 **/
    public final static int IDLE = 0;

    /** 准备（加载） **/
    public final static int PREPARE = 1;

    /** 播放 **/
    public final static int PLAYING = 2;

    /** 暂停 **/
    public final static int PAUSE = 3;

    /** 停止 **/
    public final static int STOP = 4;

    /** 播放完成 **/
    public final static int COMPLETION = 5;

    /** 播放完毕 **/
    public final static int FINISHED = 6;

    /** 播放异常 **/
    public final static int ERROR = 7;
}
