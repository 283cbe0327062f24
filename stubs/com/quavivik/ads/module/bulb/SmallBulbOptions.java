/*
 * Plain stand-in for the ads SDK's small-bulb options (com.quavivik.ads.module.bulb.SmallBulbOptions),
 * which can't be had: the settings the main screen gives its bulb ad.
 */
package com.quavivik.ads.module.bulb;

import android.graphics.Bitmap;

import com.quavivik.js.JSEvent;

public class SmallBulbOptions {
    public boolean enableRedPoint;
    public boolean supportShare;
    public boolean isActionBarShown;
    public boolean isPassBack;
    public Bitmap  defaultBulbImage;
    public JSEvent jsEvent;
}
