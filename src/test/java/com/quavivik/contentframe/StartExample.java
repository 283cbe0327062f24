/*
 * Drives the app through its first screens and records each one. open turns a started intent into
 * a running activity. nextScreen moves the main looper's clock forward until the app starts
 * another activity. show lays a screen out at display size, saves it as a numbered PNG and prints
 * the texts that shown and collect gather. The steps must run in this order because each screen
 * appears only after the previous one starts it, and the screens counter is the only state kept
 * between calls.
 */
package com.quavivik.contentframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start (not part of the normal test run):
 *   mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 * Robolectric starts the manifest's application and its launcher activity; the app goes its own
 * way (splash, login, main tabs) while this types a name and a password and presses the button as a
 * user would. Each screen's visible texts are printed and its picture written to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File("target/start");
    /**
     * Counts pictures written, so file names begin 1, 2, 3 in the order the screens were shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        show(splash, "splash");

        Activity login = open(nextScreen());
        show(login, "login");
        List<View> views = shown(login);
        // Fields are taken in drawing order: the first EditText gets the name, the second the
        // password, and the last Button found is the one pressed. A login screen with fewer than
        // two fields fails with an index error.
        List<EditText> fields = new ArrayList<>();
        Button button = null;
        for (View view : views) {
            if (view instanceof EditText) {
                fields.add((EditText) view);
            } else if (view instanceof Button) {
                button = (Button) view;
            }
        }
        fields.get(0).setText("reader");
        fields.get(1).setText("secret");
        show(login, "login-filled");
        button.performClick();

        Activity main = open(nextScreen());
        idle(1000);
        show(main, "main-tabs");
        // The "More" tab, tapped.
        for (View view : shown(main)) {
            if (view instanceof TextView && "More".contentEquals(((TextView) view).getText())) {
                ((View) view.getParent().getParent()).performClick();
            }
        }
        idle(1000);
        show(main, "main-tabs-more");
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // An intent without a component would fail here, which is why nextScreen returns only
        // intents that have one. setup takes the activity through create, start and resume before
        // it is returned.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app starts, letting its clock run (the splash counts down) until it does. */
    private Intent nextScreen() {
        // Tries up to 100 times with 100 ms of idling between tries, so the app gets ten seconds
        // of simulated time to start its next screen before the test fails. Permission requests
        // met on the way are granted and the search goes on.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (null != next && null == next.getComponent()) {
                // The system's permission dialog: the user allows what the app asks for.
                String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("== system permission dialog: " + Arrays.toString(asked) + " allowed");
                shadowOf(app).grantPermissions(asked);
            } else if (null != next) {
                return next;
            }
            idle(100);
        }
        throw new AssertionError("no next screen");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The views of the screen that are shown, in drawing order. */
    private static List<View> shown(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> out) {
        // A view that is not shown is skipped together with all its children, since nothing under
        // it can be shown either. The remaining views are added parent first, then children in
        // index order.
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's shown texts and writes its picture. */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With the configured qualifiers, 360 by 640 dp at xhdpi's factor of two, this gives a 720
        // by 1280 pixel bitmap.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out the window at exactly the display size before drawing gives
        // every picture the whole screen, whatever size the window had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, (++screens) + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + activity.getClass().getName() + ")");
        List<View> views = shown(activity);
        for (View view : views) {
            // Only what is on the screen: a pager's other page is laid out beside it.
            if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
                TextView text = (TextView) view;
                // The transformation method, when there is one, is applied so that a password
                // field prints as it is drawn rather than as typed.
                CharSequence value = null == text.getTransformationMethod() ? text.getText()
                        : text.getTransformationMethod().getTransformation(text.getText(), text);
                // Empty text falls back to the hint in brackets, and a view with neither prints
                // nothing.
                String shown = value.length() > 0 ? value.toString()
                        : null == text.getHint() ? "" : "[" + text.getHint() + "]";
                if (!shown.isEmpty()) {
                    System.out.println("   " + shown);
                }
            }
        }
        System.out.println("   picture: " + png.getPath());
    }
}
