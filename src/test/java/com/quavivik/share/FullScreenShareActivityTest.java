/*
 * Opens FullScreenShareActivity with the intent that ShareManager starts from a host activity. It
 * then checks that a share button runs the share listener, and that back, a missing model or a
 * right swipe finish the screen. The share listener and the wait come from ShareChannelsTest.
 */
package com.quavivik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quavivik.share.model.ShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenShareActivityTest {

    /**
     * Robolectric does not start the activity in the intent, so the intent is taken from the host
     * and its activity is built here with it.
     */
    private FullScreenShareActivity open(ShareModel model) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.instance(host).showFullScreenSharePanel(host, model);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FullScreenShareActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithAModelSharesFromAButtonAndClosesOnBack() {
        ShareModel model = new ShareModel();
        List<String> calls = new ArrayList<>();
        FullScreenShareActivity activity = open(model);
        ShareManager.instance(activity).setOnShareListener(ShareChannelsTest.recorder(model, calls));
        assertFalse(activity.isFinishing());
        // A model opened with no title ends up with an empty title.
        assertEquals("", model.shareTitle);

        activity.findViewById(R.id.hjs_qq_zone).performClick();
        // Waits for both calls the recorder gets, first "share" and then "success", before
        // checking their order.
        ShareChannelsTest.await(() -> calls.size() == 2 ? calls : null);
        assertEquals(Arrays.asList("share " + ShareChannel.CHANNEL_QQ_ZONE,
                "success " + ShareChannel.CHANNEL_QQ_ZONE), calls);
        // Sharing alone does not close the panel. Only back, a swipe or a null model do.
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutAModelAndOnARightSwipe() {
        // A null model finishes the screen as soon as it is set up.
        assertTrue(open(null).isFinishing());

        FullScreenShareActivity activity = open(new ShareModel());
        long t = SystemClock.uptimeMillis();
        // The finger moves right from x 10 to x 400 over 100 ms, while y changes only from 300 to
        // 310, and this counts as a closing swipe.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 310, 0));
        assertTrue(activity.isFinishing());
    }
}
