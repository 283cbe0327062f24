/*
 * Covers the device media calls: setting the media volume, recording from start to stop, uploading
 * a recorded file to a loopback server, and playback through start, pause, resume and stop. The
 * recorder and the player live in static fields of their processors, which the tests read through
 * Robolectric shadows. Playback also tells WebBrowserManager's listener when native media starts
 * and stops.
 */
package com.quavivik.js.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.quavivik.browser.WebBrowserManager;
import com.quavivik.js.BridgeTestCase;
import com.quavivik.js.api.HJUploadResourceMap;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** device_volume, recording, audio upload and playback. */
public class MediaBridgeTest extends BridgeTestCase {

    /**
     * Filled by the upload server's thread and read after awaitCall has returned.
     */
    private final List<String> seen = new ArrayList<String>();

    @Test
    public void volumeSetsTheMediaStream() throws Exception {
        hjApp.device_volume("{\"volume\":0.6}", "cb");
        idle();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is a fraction of the stream's maximum, rounded. For a maximum of 15, 0.6 × 15
        // = 9.0, which gives 9.
        assertEquals(Math.round(0.6f * max), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void recordingFromStartToStopGivesALocalId() throws Exception {
        hjApp.device_startRecord("", "started");
        idle();
        assertEquals(0, reply("started").getInt("status"));
        // The recorder is read from the processor's static field, and that recorder must already
        // be recording from the microphone.
        ShadowMediaRecorder recorder = Shadow.extract(DeviceStartRecordProcessor.sRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        hjApp.device_stopRecord("", "stopped");
        idle();
        String localId = reply("stopped").getJSONObject("data").getString("localId");
        // After stop, the local id maps to the recorder's output path, and the recorder is
        // released.
        assertEquals(recorder.getOutputPath(), HJUploadResourceMap.getPath(localId));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        hjApp.device_stopRecord("", "stopped");
        idle();
        // A second stop with no recording running answers with status -1.
        assertEquals(-1, reply("stopped").getInt("status"));
    }

    @Test
    public void uploadAudioAnswersTheServersUrl() throws Exception {
        startServer("upload", exchange -> {
            // Records whether the multipart body has a part named "audio".
            seen.add(body(exchange.getRequestBody()).contains("name=\"audio\"") + "");
            respond(exchange, 200, "{\"code\":0,\"data\":{\"url\":\"/files/r.m4a\"}}");
        });
        File file = new File(activity.getCacheDir(), "r.m4a");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        HJUploadResourceMap.putData("hjlocalresource://audioid1", file.getAbsolutePath());
        hjApp.device_uploadAudio("{\"localId\":\"hjlocalresource://audioid1\"}", "cb");
        awaitCall("cb");
        assertEquals("[true]", seen.toString());
        assertEquals("/files/r.m4a", reply("cb").getJSONObject("data").getString("url"));
    }

    @Test
    public void playPauseResumeStopDriveThePlayerAndTellTheBrowser() throws Exception {
        final List<String> browser = new ArrayList<String>();
        WebBrowserManager.getInstance().registerWebBrowserManagerListener(new WebBrowserManager.WebBrowserManagerListener() {
            public void onNeedCloseWindow() {
            }

            public void onNativeMediaPlay() {
                browser.add("play");
            }

            public void onNativeMediaStop() {
                browser.add("stop");
            }
        });
        String path = new File(activity.getCacheDir(), "song.m4a").getAbsolutePath();
        // Playback of an unknown source fails in the shadow player, so the path is first
        // registered with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        hjApp.device_startPlay("{\"url\":\"" + path + "\"}", "cb");
        idle();
        ShadowMediaPlayer player = Shadow.extract(DeviceStartPlayProcessor.sPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(0, reply("cb").getInt("status"));
        hjApp.device_pausePlay("", "cb");
        idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        // A start with no url resumes the paused player and does not create a new one.
        hjApp.device_startPlay("{}", "cb");
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        hjApp.device_stopPlay("", "cb");
        idle();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertNull(DeviceStartPlayProcessor.sPlayer);
        // Pause reports "stop" and resume reports "play", so the browser sees two play and stop
        // pairs. Stop also clears the static player.
        assertEquals("[play, stop, play, stop]", browser.toString());
        assertEquals(0, reply("cb").getInt("status"));
    }
}
