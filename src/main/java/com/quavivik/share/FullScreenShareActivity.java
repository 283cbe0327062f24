/*
 * Shows a full-screen share panel for a ShareModel taken from the intent extra. Each tapped
 * channel button passes that model to the matching ShareManager method. onCreate finishes at once
 * if the model is missing or cannot be read, and it turns null link, description and shareTitle
 * into empty strings. The back button, the back key and a right swipe all close the screen through
 * finishActivity, which plays the slide-out animation. start is the entry point that puts the
 * model under SHARE_DATA.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.quavivik.share.model.ShareModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全屏分享 Activity，需要在AndroidManifest中注册
 */
public class FullScreenShareActivity extends Activity implements View.OnClickListener {

    public final static String SHARE_DATA = "share_data";

    private ShareModel mShareModel;

    /**
     * Receives every touch from dispatchTouchEvent. Only a right swipe closes the screen; a left
     * swipe does nothing beyond the base behaviour.
     */
    private OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener() {
        @Override
        public void onSwipeLeft() {
            super.onSwipeLeft();
        };

        @Override
        public void onSwipeRight() {
            super.onSwipeRight();
            finishActivity();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // ImageLoader is a process-wide singleton. It is set up only when not yet inited, so a
        // configuration made elsewhere, such as by ShareManager, is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
            ImageLoader.getInstance().init(config);
        }

        this.setContentView(R.layout.activity_hjshare);

        // If the extra is absent or the cast or deserialization throws, the screen ends before any
        // field is touched. The empty-string defaults below are therefore applied only to a real
        // model.
        try {
            mShareModel = (ShareModel) getIntent().getSerializableExtra(SHARE_DATA);
            if (null == mShareModel) {
                this.finish();
                return;
            }
        } catch (Exception e) {
            this.finish();
            return;
        }

        if (mShareModel.link == null) {
            mShareModel.link = "";
        }

        if (mShareModel.description == null) {
            mShareModel.description = "";
        }

        if (mShareModel.shareTitle == null) {
            mShareModel.shareTitle = "";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hjs_left_back_btn) {
            finishActivity();
        } else {
            if (v.getId() == R.id.hjs_wexin_friend_btn) {
                ShareManager.instance(this).shareToWXFriends(this, mShareModel);
            } else if (v.getId() == R.id.hjs_wexin_timline_btn) {
                ShareManager.instance(this).shareToWXCircle(this, mShareModel);
            } else if (v.getId() == R.id.hjs_qq_frient) {
                ShareManager.instance(this).shareToQQ(this, mShareModel);
            } else if (v.getId() == R.id.hjs_qq_zone) {
                ShareManager.instance(this).shareToQZone(this, mShareModel);
            } else if (v.getId() == R.id.hjs_weibo_sina) {
                ShareManager.instance(this).shareToSinaWeibo(this, mShareModel);
            }
            // Runs for every id other than the back button, whether or not the id matched one of
            // the channels.
            overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                isHandled = true;
                break;

            default:
                break;
        }
        // Back is consumed after finishActivity, so the default handling does not finish again
        // without the custom animation. Other keys go to the base handler.
        return isHandled || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe detector sees each event before normal dispatch, so a swipe is noticed even if
        // a child view consumes the touch.
        onSwipeTouchListener.onTouch(ev);

        return super.dispatchTouchEvent(ev);
    }

    private void finishActivity() {
        this.finish();
        // Called straight after finish so that push_right_out replaces the default exit
        // transition.
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }

    /**
     * The model is passed as an extra and read back with getSerializableExtra, so it has to
     * survive serialization.
     */
    public static void start(Context context, ShareModel shareModel) {
        Intent intent = new Intent(context, FullScreenShareActivity.class);
        intent.putExtra(SHARE_DATA, shareModel);
        context.startActivity(intent);
    }
}
