package com.quavivik.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quavivik.js.api.HJUploadResourceMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** file_* calls. */
public class FileBridgeTest extends BridgeTestCase {

    /**
     * Collects what the upload server saw. The handler runs on the server's thread, and the test
     * reads the list only after awaitCall has returned.
     */
    private final List<String> seen = new ArrayList<String>();

    private File writeFile(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void chosenImagesComeBackAsLocalIds() throws Exception {
        // The image is placed in the public pictures directory, where the chooser dialog's list is
        // expected to find it as item 0.
        File image = writeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.png", "png");
        hjApp.file_chooseImage("{\"count\":1,\"success\":\"chosen\",\"fail\":\"failed\",\"cancel\":\"cancelled\"}", "cb");
        idle();
        // The "cb" callback only acknowledges the call. The chosen ids come later on the "chosen"
        // callback.
        assertEquals(0, reply("cb").getInt("status"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first item and then confirms with the positive button. Choosing happens only
        // when the dialog is confirmed.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String localId = reply("chosen").getJSONObject("data").getJSONArray("localIds").getString(0);
        assertTrue(localId.startsWith("hjlocalresource://imageid"));
        // The returned id maps back to the absolute path of the file that was picked.
        assertEquals(image.getAbsolutePath(), HJUploadResourceMap.getPath(localId));
    }

    @Test
    public void localImageIsUploadedAndItsUrlGoesToSuccess() throws Exception {
        startServer("upload", exchange -> {
            String body = body(exchange.getRequestBody());
            // Records the method and whether the multipart body has a part named "image", for
            // example "POST true".
            seen.add(exchange.getRequestMethod() + " " + body.contains("name=\"image\""));
            respond(exchange, 200, "{\"code\":0,\"data\":{\"url\":\"/files/1.jpg\"}}");
        });
        File image = writeFile(activity.getCacheDir(), "b.jpg", "JPEGDATA");
        // The file is registered under a made-up local id, so the upload does not depend on the
        // chooser.
        HJUploadResourceMap.putData("hjlocalresource://imageid1", image.getAbsolutePath());
        hjApp.file_uploadImage("{\"uri\":\"hjlocalresource://imageid1\",\"success\":\"uploaded\",\"fail\":\"failed\"}", "cb");
        idle();
        assertEquals(0, reply("cb").getInt("status"));
        awaitCall("uploaded");
        assertEquals("[POST true]", seen.toString());
        assertEquals("/files/1.jpg", reply("uploaded").getJSONObject("data").getString("url"));
    }

    @Test
    public void uploadAnsweredWithNoJsonGoesToFail() throws Exception {
        // A 502 with a plain-text body has no JSON to read, so the call must go to the fail
        // callback and not to "uploaded".
        startServer("upload", exchange -> respond(exchange, 502, "Bad Gateway"));
        File image = writeFile(activity.getCacheDir(), "c.jpg", "JPEGDATA");
        HJUploadResourceMap.putData("hjlocalresource://imageid2", image.getAbsolutePath());
        hjApp.file_uploadImage("{\"uri\":\"hjlocalresource://imageid2\",\"success\":\"uploaded\",\"fail\":\"failed\"}", "cb");
        awaitCall("failed");
    }

    @Test
    public void previewShowsEachImageFromTheCurrentOne() throws Exception {
        // The "current" URL is the second of the two urls, so the pager should open at index 1.
        hjApp.file_previewImage("{\"current\":\"http://h/2.jpg\",\"urls\":[\"http://h/1.jpg\",\"http://h/2.jpg\"]}", "cb");
        idle();
        // The pager is read as the first child of the dialog's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void downloadSavesTheFileAndAnswersItsPath() throws Exception {
        // The path under "/media/" ends in song.mp3, and the saved file keeps that name. The
        // file's bytes are exactly the server's body.
        String url = startServer("media", exchange -> respond(exchange, 200, "AUDIO"));
        hjApp.file_download("{\"url\":\"" + url + "/media/song.mp3\"}", "cb");
        awaitCall("cb");
        File file = new File(reply("cb").getJSONObject("data").getString("path"));
        assertEquals("song.mp3", file.getName());
        assertEquals("AUDIO", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
