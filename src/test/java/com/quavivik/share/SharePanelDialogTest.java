package com.quavivik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.quavivik.share.model.ShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePanelDialogTest {

    private static final int[] ITEMS = {R.id.item_wx_friend, R.id.item_wx_circle, R.id.item_sina_weibo,
            R.id.item_qq_friend, R.id.item_qq_zone};
    private static final int[] NAMES = {R.string.hjs_weixin_friend, R.string.hjs_weixin_timeline,
            R.string.hjs_weibo_sina, R.string.hjs_qq_frient, R.string.hjs_qq_zone};

    @Test
    public void halfScreenPanelShowsTitleAndFiveChannelsOnceAndSharesFromAChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareModel model = new ShareModel();
        List<String> calls = new ArrayList<>();
        ShareManager.instance(activity).setOnShareListener(ShareChannelsTest.recorder(model, calls));

        ShareManager.instance(activity).showHalfScreenSharePanel(activity, model, "Share this page");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        TextView title = panel.findViewById(R.id.share_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Share this page", title.getText().toString());
        for (int i = 0; i < ITEMS.length; i++) {
            TextView name = panel.findViewById(ITEMS[i]).findViewById(R.id.item_title);
            assertEquals(activity.getString(NAMES[i]), name.getText().toString());
        }

        ShareManager.instance(activity).showHalfScreenSharePanel(activity, model, "Again");
        assertSame(panel, ShadowDialog.getLatestDialog());

        panel.findViewById(R.id.item_qq_zone).performClick();
        assertEquals(Collections.singletonList("share " + ShareChannel.CHANNEL_QQ_ZONE), calls);
        assertFalse(panel.isShowing());
    }

    @Test
    public void titleIdZeroHidesTheTitle() {
        SharePanelDialog panel = new SharePanelDialog(Robolectric.buildActivity(Activity.class).setup().get());
        TextView title = panel.findViewById(R.id.share_title);
        panel.setTitle(R.string.hjs_qq_zone);
        assertEquals(View.VISIBLE, title.getVisibility());
        panel.setTitle(0);
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void panelShowsAgainAfterItsActivityIsDestroyedWhileShowing() {
        ActivityController<Activity> rotated = Robolectric.buildActivity(Activity.class).setup();
        ShareManager.instance(rotated.get()).showHalfScreenSharePanel(rotated.get(), new ShareModel(), "Before");
        Dialog leaked = ShadowDialog.getLatestDialog();
        rotated.destroy();
        // What the system does for a destroyed activity's windows; Robolectric leaves it out.
        WindowManagerGlobal.getInstance().closeAll(rotated.get().getActivityToken(), "Activity", "Activity");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.instance(activity).showHalfScreenSharePanel(activity, new ShareModel(), "After");
        assertNotSame(leaked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }
}
