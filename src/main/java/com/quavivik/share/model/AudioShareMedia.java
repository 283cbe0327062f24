/*
 * Holds an audio share's link and duration in public fields set directly.
 */
package com.quavivik.share.model;

/**
 * An audio share.
 */
public class AudioShareMedia extends BaseShareMedia {

    public String audioUrl;

    public int duration;
}
