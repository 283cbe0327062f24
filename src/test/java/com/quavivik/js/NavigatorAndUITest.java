/*
 * Covers the navigator_* calls, which set the title and actions, open URLs and close the window,
 * and the ui_* calls, which show loading, alert, confirm and toast. Title and action changes are
 * caught by a listener on ActionBarCallbackManager. Dialogs are found through the Robolectric
 * shadows and their buttons are pressed to get a reply. The alert, confirm and loading calls
 * answer their callback only after the user acts, which the tests check by seeing that no URL has
 * been loaded yet.
 */
package com.quavivik.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quavivik.js.model.NavigatorActionData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** navigator_* and ui_* calls. */
public class NavigatorAndUITest extends BridgeTestCase {

    /**
     * Holds titles and action names in the order the listener gets them.
     */
    private final List<Object> actionBar = new ArrayList<Object>();

    private void listenToActionBar() {
        ActionBarCallbackManager.getInstance().setOnActionBarChangedListener(new ActionBarCallbackManager.OnActionBarChangedListener() {
            @Override
            public void onActionBarTitleChanged(String title) {
                actionBar.add(title);
            }

            @Override
            public void onActionBarActionChanged(NavigatorActionData data) {
                // Only the first action's name is recorded, which is enough for the one-action
                // calls made here.
                actionBar.add(data.getNavigatorInfoList().get(0).getActionName());
            }
        });
    }

    @Test
    public void setTitleGoesToTheActionBar() throws Exception {
        listenToActionBar();
        hjApp.navigator_setTitle("{\"title\":\"Hello\"}", "cb");
        idle();
        // The listener got the title once, with the exact text from the JSON.
        assertEquals("[Hello]", actionBar.toString());
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void setActionGoesToTheActionBar() throws Exception {
        listenToActionBar();
        hjApp.navigator_setAction("{\"data\":[{\"actionName\":\"onShare\",\"icon\":\"share\",\"title\":\"Share\"}]}", "cb");
        idle();
        assertEquals("[onShare]", actionBar.toString());
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void openURLStartsAViewer() throws Exception {
        hjApp.navigator_openURL("{\"url\":\"https://www.example.com/a\"}", "cb");
        idle();
        // The URL is opened as an ACTION_VIEW intent from the activity, with the given URL as its
        // data.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/a", intent.getDataString());
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void closeWindowFinishesTheScreen() {
        // Takes no JSON and no callback, so the only result to check is that the activity is
        // finishing.
        hjApp.navigator_closeWindow();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingShowsUntilHiddenThenAnswersTheShowCall() throws Exception {
        hjApp.ui_loading("{}", "loaded");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No reply has been sent yet: the show call is answered only when loading is hidden.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        // The hide call has no callback argument, and its reply goes to the callback of the
        // earlier show.
        hjApp.ui_loading("{\"show\":false}");
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, reply("loaded").getInt("status"));
    }

    @Test
    public void loadingShownTwiceIsHiddenByOneHide() throws Exception {
        hjApp.ui_loading("{}", "loaded");
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        hjApp.ui_loading("{}", "loaded");
        // Two shows and a single hide, all run by one idle. Both the first dialog and the latest
        // one must end up hidden, so the shows are not counted.
        hjApp.ui_loading("{\"show\":false}");
        idle();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alertAnswersWhenPressed() throws Exception {
        hjApp.ui_alert("{\"title\":\"T\",\"message\":\"M\",\"button\":\"Got it\"}", "cb");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("M", shadowOf(dialog).getMessage().toString());
        // The alert has not answered yet. Its reply comes only when the button is pressed.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void confirmAnswersWhichButton() throws Exception {
        hjApp.ui_confirm("{\"message\":\"Sure?\"}", "cb");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button answers with STATUS_CANCEL. Both rounds use the same callback name,
        // and reply reads only the latest one.
        assertEquals(JSEvent.STATUS_CANCEL, reply("cb").getInt("status"));
        hjApp.ui_confirm("{\"message\":\"Sure?\"}", "cb");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(JSEvent.STATUS_SUCCESS, reply("cb").getInt("status"));
    }

    @Test
    public void toastShowsTheMessage() throws Exception {
        hjApp.ui_toast("{\"message\":\"Saved\"}", "cb");
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reply("cb").getInt("status"));
    }
}
