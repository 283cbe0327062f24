package com.quavivik.share.model;

import java.io.Serializable;

/**
 * Media that a share carries besides title, text, link and image. Serializable, as ShareModel goes
 * into an Intent extra.
 */
public class BaseShareMedia implements Serializable {
}
