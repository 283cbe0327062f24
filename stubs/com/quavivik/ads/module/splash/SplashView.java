/*
 * Plain stand-in for the ads SDK's splash view (com.quavivik.ads.module.splash.SplashView), which
 * can't be had: it shows no ad. init starts a countdown of SPLASH_MILLIS that pauseTimer holds and
 * restartTimer lets go on; when it runs out the listener's onDismiss is called, once.
 */
package com.quavivik.ads.module.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.quavivik.ads.api.entity.HJAdsItem;

public class SplashView extends FrameLayout {

    /** How long the splash stays, in milliseconds. */
    public static final long SPLASH_MILLIS = 3000;

    public interface SplashViewListener {
        void onDismiss();

        void onClick(HJAdsItem adsItem);
    }

    private final Handler     handler = new Handler(Looper.getMainLooper());
    private final FrameLayout logoLayout;
    private SplashOptions     options;
    private long              remaining;
    private long              startedAt;
    private boolean           running;
    private boolean           paused;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (null != options && null != options.mSplashViewListener) {
                options.mSplashViewListener.onDismiss();
            }
        }
    };

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logoLayout = new FrameLayout(context);
        addView(logoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The strip at the bottom where the app's logo goes under the ad. */
    public View getLogoLayout() {
        return logoLayout;
    }

    public void setSplashOptions(SplashOptions options) {
        this.options = options;
    }

    /** No ad is fetched for splashId; the countdown starts from the full time. */
    public void init(Activity activity, String splashId) {
        handler.removeCallbacks(timeout);
        remaining = SPLASH_MILLIS;
        paused = false;
        start();
    }

    public boolean isTimerPaused() {
        return paused;
    }

    public void pauseTimer() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(timeout);
        remaining -= SystemClock.uptimeMillis() - startedAt;
        running = false;
        paused = true;
    }

    /** Goes on with the time that was left when pauseTimer held it. */
    public void restartTimer() {
        if (!paused) {
            return;
        }
        paused = false;
        start();
    }

    private void start() {
        startedAt = SystemClock.uptimeMillis();
        running = true;
        handler.postDelayed(timeout, Math.max(0, remaining));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: nothing is left to dismiss.
        handler.removeCallbacks(timeout);
        running = false;
    }
}
