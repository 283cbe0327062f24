/*
 * Launches LoadingActivity through the package's launcher intent and follows the screens it
 * starts. The cases are a logged-out user, a logged-in one, a slow shelf read and the spread-load
 * guide, plus the splash timer and the back key. open records each controller so tearDown can
 * close it. next reads the next started intent and checks its class, and assertShippedBooks checks
 * the shelf that intent carries. Simulated time passes only through idleFor, so every wait on the
 * splash depends on it.
 */
package com.quavivik.contentframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quavivik.account.AccountManager;
import com.quavivik.account.LoginActivity;
import com.quavivik.account.R;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.contentframe.data.converter.IConverter;
import com.quavivik.contentframe.data.converter.ShelfConverter;
import com.quavivik.contentframe.data.modle.Book;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.pushsdk.PushSdkProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launch: LoadingActivity started as the launcher starts it, after MainApplication. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Every controller opened, in order; the timer test relies on the launched LoadingActivity
     * being the first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before, so the launch asks for nothing.
        shadowOf(app).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Each opened activity is paused, stopped and destroyed so that none is left running
            // after the test.
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private LoadingActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once, before anything is started, if the manifest's launcher activity is not
        // LoadingActivity.
        assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
        return open(LoadingActivity.class, launcher);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent next(Class<?> expected) {
        // When nothing has been started, this throws a NullPointerException rather than an
        // assertion failure.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertShippedBooks(Intent intent) {
        List<String> names = new ArrayList<>();
        for (Book book : ((Shelf) intent.getSerializableExtra("intent_data_shelf")).getBooks()) {
            names.add(book.getName());
        }
        assertEquals(Arrays.asList("Book 1", "Book 2"), names);
    }

    @Test
    public void notLoggedInTheSplashEndsInTheLoginAndALoginSetsTheAliasAndGoesToTheMainTabsWithTheBooks() {
        LoadingActivity loading = launch();
        idleFor(3000);
        LoginActivity login = open(LoginActivity.class, next(LoginActivity.class));

        ((EditText) login.findViewById(R.id.account_login_name)).setText("reader");
        ((EditText) login.findViewById(R.id.account_login_password)).setText("secret");
        login.findViewById(R.id.account_login_button).performClick();

        assertTrue(AccountManager.instance().isLogin());
        // The alias is the name's hashCode read as an unsigned 32-bit number. Masking with
        // 0xffffffffL keeps the low 32 bits, so a hash of -1 would give 4294967295, while a
        // positive hash stays as it is.
        assertEquals(String.valueOf("reader".hashCode() & 0xffffffffL), PushSdkProvider.getAlias());
        assertShippedBooks(next(MainTabActivity.class));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void loggedInTheSplashGoesStraightToTheMainTabs() {
        // Logging in before the launch sends the splash straight to the main tabs, without the
        // login screen.
        AccountManager.instance().login(new UserInfo(7));
        LoadingActivity loading = launch();
        idleFor(3000);
        assertShippedBooks(next(MainTabActivity.class));
        assertTrue(loading.isFinishing());
    }

    /** A slow device: the shelf file takes two seconds to read, longer than the splash needs here. */
    @Implements(ShelfConverter.class)
    public static class ShadowSlowShelfConverter {
        @RealObject
        private ShelfConverter real;

        @Implementation
        protected Shelf parser(InputStream in, IConverter.ParserType type, String encoding) throws Exception {
            // The sleep holds the calling thread for two real seconds, while the main looper's
            // simulated clock moves only through idleFor.
            Thread.sleep(2000);
            // The reflector calls ShelfConverter's own parser directly. Calling real.parser
            // instead would come back into this shadow and recurse.
            return reflector(ShelfConverterReflector.class, real).parser(in, type, encoding);
        }
    }

    @ForType(ShelfConverter.class)
    interface ShelfConverterReflector {
        @Direct
        Shelf parser(InputStream in, IConverter.ParserType type, String encoding);
    }

    @Test
    @Config(shadows = ShadowSlowShelfConverter.class)
    public void aSplashEndingBeforeTheShelfIsReadStillHandsOnTheWholeShelf() {
        AccountManager.instance().login(new UserInfo(7));
        launch();
        idleFor(3000);
        assertShippedBooks(next(MainTabActivity.class));
    }

    @Test
    public void spreadLoadGoesThroughTheGuideToTheMainTabs() {
        // Setting HJ_SPREAD_LOAD in the application's metadata before the launch routes the splash
        // to GuideActivity instead of the main tabs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("HJ_SPREAD_LOAD", true);
        AccountManager.instance().login(new UserInfo(7));
        launch();
        idleFor(3000);
        GuideActivity guide = open(GuideActivity.class, next(GuideActivity.class));
        guide.findViewById(com.quavivik.contentframe.R.id.cf_guide_start).performClick();
        assertShippedBooks(next(MainTabActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theSplashTimerPausesInOnPauseAndGoesOnAfterOnResume() {
        AccountManager.instance().login(new UserInfo(7));
        LoadingActivity loading = launch();
        ActivityController<?> controller = controllers.get(0);
        // The splash needs 3000 ms of resumed time. 2000 ms pass before the pause, and the 5000 ms
        // while paused count for nothing. The first 900 ms after resume are still short, and the
        // last 100 ms complete the 3000.
        idleFor(2000);
        controller.pause();
        idleFor(5000);
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.resume();
        idleFor(900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(100);
        next(MainTabActivity.class);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void doubleBackOnTheSplashExits() {
        LoadingActivity loading = launch();
        back(loading);
        // The first back press only shows the press-again toast and leaves the splash open; the
        // second one finishes it.
        assertEquals(app.getString(com.quavivik.contentframe.R.string.cf_exit_press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isFinishing());
        back(loading);
        assertTrue(loading.isFinishing());
    }

    private static void back(LoadingActivity activity) {
        // A full press, down then up, is sent so the activity sees the key whichever of the two
        // events it handles.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
