/*
 * Holds a video share's link and duration in public fields set directly.
 */
package com.quavivik.share.model;

/**
 * A video share.
 */
public class VideoShareMedia extends BaseShareMedia {

    public String videoUrl;

    public int duration;
}
