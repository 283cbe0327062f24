package com.quavivik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.hj.djdry1.wxapi.WXEntryActivity;
import com.quavivik.share.model.ShareModel;
import com.quavivik.social.sdk.SocialSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

/** Each channel sends a model through its app's stand-in; the answer reaches the listener and a toast. */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {

    private final List<String> answers = new ArrayList<>();
    private final ShareModel model = new ShareModel();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // SocialSDK keeps the WeChat client of the first test's application for the process.
        Field wxApi = SocialSDK.class.getDeclaredField("sIWXAPI");
        wxApi.setAccessible(true);
        wxApi.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        model.shareTitle = "Title";
        model.description = "Text";
        model.link = "http://127.0.0.1/page";
        ShareManager.instance(activity).setOnShareListener(recorder(model, answers));
    }

    @Test
    public void weChatFriend() {
        ShareManager.instance(activity).shareToWXFriends(activity, model);
        answerFromWeChat();
        expect(ShareChannel.CHANNEL_WX_FRIEND, R.string.hjs_errcode_success);
    }

    @Test
    public void weChatTimeline() {
        ShareManager.instance(activity).shareToWXCircle(activity, model);
        answerFromWeChat();
        expect(ShareChannel.CHANNEL_WX_CIRCLE, R.string.hjs_errcode_success);
    }

    @Test
    public void weibo() {
        ShareManager.instance(activity).shareToSinaWeibo(activity, model);
        expect(ShareChannel.CHANNEL_SINA_WEIBO, R.string.msg_share_prepare);
    }

    @Test
    public void qq() {
        ShareManager.instance(activity).shareToQQ(activity, model);
        expect(ShareChannel.CHANNEL_QQ_FRIEND, R.string.hjs_errcode_success);
    }

    @Test
    public void qZone() {
        ShareManager.instance(activity).shareToQZone(activity, model);
        expect(ShareChannel.CHANNEL_QQ_ZONE, R.string.hjs_errcode_success);
    }

    /** A thumbnail that stays over 32 KB even at quality 10 is shrunk to a decodable one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailOfALargeImage() {
        assertNull(ShareUtils.compressBitmap(null));
        Random random = new Random(1);
        int[] noise = new int[1000 * 1000];
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | random.nextInt();
        }
        Bitmap thumb = ShareUtils.compressBitmap(Bitmap.createBitmap(noise, 1000, 1000, Bitmap.Config.ARGB_8888));
        assertTrue(thumb.getWidth() < 1000);
    }

    /** WeChat answers by starting the application's WXEntryActivity, which hands on and closes. */
    private void answerFromWeChat() {
        Intent answer = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).create().get().isFinishing());
    }

    private void expect(ShareChannel channel, int toast) {
        await(() -> answers.size() == 2 ? answers : null);
        assertEquals(Arrays.asList("share " + channel, "success " + channel), answers);
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** A listener that notes each call as "share|success|fail CHANNEL", for the given model only. */
    static ShareManager.OnShareListener recorder(final ShareModel model, final List<String> calls) {
        return new ShareManager.OnShareListener() {
            @Override
            public void onShare(ShareModel shareModel, ShareChannel channel) {
                assertSame(model, shareModel);
                calls.add("share " + channel);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel channel) {
                assertSame(model, shareModel);
                calls.add("success " + channel);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel channel) {
                calls.add("fail " + channel);
            }
        };
    }

    /** Runs the main looper until the probe gives a value; the senders build on worker threads. */
    static <T> T await(Supplier<T> probe) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            LockSupport.parkNanos(10_000_000L);
        }
        throw new AssertionError("no answer");
    }
}
