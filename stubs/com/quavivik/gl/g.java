/*
 * Plain stand-in for an outside SDK's entry class (com.quavivik.gl.g), which can't be had: the
 * application constructs it for its side effects, which are not known, so it has none.
 */
package com.quavivik.gl;

public class g {
}
