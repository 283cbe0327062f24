/*
 * Common base for screens: forwards resume and pause to the analytics tracker after the platform's
 * own calls, gives empty login and logout handlers for subclasses to override, and routes back
 * presses either to the platform or to the two-press exit. Only subclasses that override
 * enableExitByDoubleClicked get the exit, and firstBackPressedAt is the one piece of state it
 * keeps between presses.
 */
package com.quavivik.contentframe.ui.base;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.quavivik.account.AccountObserver;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.contentframe.R;
import com.quavivik.framework.bi.BIIntruder;

/**
 * Base of the app's screens: page analytics on resume and pause, the account's login and logout
 * (for the screens that register themselves with AccountManager), and the exit by a second back
 * press within EXIT_INTERVAL_MS for the screens that enable it.
 */
public class BaseActivity extends FragmentActivity implements AccountObserver {

    /**
     * Example: a first press at 10000 ms and a second at 11500 ms are 1500 ms apart and finish the
     * screen; a second press at 12500 ms is 2500 ms apart and counts as a new first press.
     */
    private static final long EXIT_INTERVAL_MS = 2000;

    /** When the first back press of a double-click exit came (elapsed realtime), 0 for none. */
    private long firstBackPressedAt;

    @Override
    protected void onResume() {
        super.onResume();
        BIIntruder.instance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BIIntruder.instance().onPause(this);
    }

    @Override
    public void onLogin(UserInfo userInfo) {
    }

    @Override
    public void onLogout() {
    }

    /** Screens that leave on a second back press within a short time return true. */
    protected boolean enableExitByDoubleClicked() {
        return false;
    }

    /** A first back press shows a hint; a second one within EXIT_INTERVAL_MS finishes the screen. */
    protected void exitByDoubleClick() {
        // elapsedRealtime counts from boot and is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        if (0 != firstBackPressedAt && now - firstBackPressedAt < EXIT_INTERVAL_MS) {
            firstBackPressedAt = 0;
            finish();
        } else {
            // A late second press restarts the window from now and shows the hint again.
            firstBackPressedAt = now;
            ToastUtils.show(this, R.string.cf_exit_press_again);
        }
    }

    @Override
    public void onBackPressed() {
        if (enableExitByDoubleClicked()) {
            exitByDoubleClick();
        } else {
            super.onBackPressed();
        }
    }
}
