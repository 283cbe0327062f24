/*
 * Plain stand-in for the ads SDK's small-bulb view (com.quavivik.ads.module.bulb.SmallBulbView),
 * which can't be had: no bulb ad is fetched, so the view hides itself.
 */
package com.quavivik.ads.module.bulb;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmallBulbView extends FrameLayout {

    public SmallBulbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallBulbOptions(SmallBulbOptions options) {
    }

    public void init(String smallBulbId, Activity activity) {
        setVisibility(GONE);
    }
}
