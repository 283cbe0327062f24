/*
 * Log level of an HJWebViewLog; DEBUG is the only level.
 */
package com.quavivik.js.model;

/**
 * Level of a bridge debug log (HJWebViewLog).
 */
public enum HJLogType {
    DEBUG
}
