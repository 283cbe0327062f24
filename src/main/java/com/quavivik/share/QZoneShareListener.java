/*
 * Reports QQ share results under the QZone channel, with the base class's toasts and listener
 * calls.
 */
package com.quavivik.share;

import android.app.Activity;

/**
 * QZone's answer to a share, as {@link QQShareListener} gives it, for the QZone channel.
 */
public class QZoneShareListener extends QQShareListener {

    public QZoneShareListener(Activity activity) {
        super(activity, ShareChannel.CHANNEL_QQ_ZONE);
    }
}
