/*
 * Owns the one MediaPlayer shared by the play, pause and stop processors, together with its
 * PlayStatus in sStatus. process either resumes a paused player, or releases the old one and
 * prepares a new one asynchronously. In the second case the page is answered from onPrepared, not
 * from process. onPlaying and fail keep sStatus, the browser's media notifications and the reply
 * in step.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavivik.browser.WebBrowserManager;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.js.model.DeviceStartPlayData;
import com.quavivik.js.util.media.PlayMode;
import com.quavivik.js.util.media.PlayStatus;

import java.io.IOException;

/**
 * [device_startPlay处理类] plays the audio at a URL or local id (or resumes the paused one) and
 * answers once it plays; the browser hears onNativeMediaPlay / onNativeMediaStop.
 */
public class DeviceStartPlayProcessor implements BaseDataProcessor {

	/** The player (main thread only) and its PlayStatus. */
	static MediaPlayer sPlayer;
	/**
	 * Becomes PREPARE while loading and PLAYING after start; the pause, stop, completion and error
	 * paths set PAUSE, STOP, COMPLETION and ERROR, and only PAUSE lets a call without a URL
	 * resume.
	 */
	static int sStatus = PlayStatus.IDLE;

	@Override
	public void process(Context context, BaseJSModelData data, final String callback, final JSCallback jsCallback) {
		DeviceStartPlayData play = (DeviceStartPlayData) data;
		// Resume path: an empty URL with a paused player restarts that player and answers at once,
		// without preparing anything.
		if (TextUtils.isEmpty(play.getUrl()) && sStatus == PlayStatus.PAUSE) {
			sPlayer.start();
			onPlaying(callback, jsCallback);
			return;
		}
		// The previous player is released before a new one is made, so at most one exists. sPlayer
		// is set before prepareAsync, so pause or stop calls made during loading can reach it.
		release();
		MediaPlayer player = new MediaPlayer();
		sPlayer = player;
		sStatus = PlayStatus.PREPARE;
		player.setLooping(play.getPlayMode() == PlayMode.SINGLE_LOOP);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				onPlaying(callback, jsCallback);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				sStatus = PlayStatus.COMPLETION;
				WebBrowserManager.getInstance().onNativeMediaStop();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Before preparation finishes the page is still waiting, so the error goes to its
				// callback; afterwards the answer has already been sent, so null is passed
				// instead. Returning true marks the error as handled, so MediaPlayer does not also
				// call onCompletion.
				fail(sStatus == PlayStatus.PREPARE ? callback : null, jsCallback, "media error " + what);
				return true;
			}
		});
		// A local id found in HJUploadResourceMap, such as a recording's, is swapped for its file
		// path; any other value goes to setDataSource as given.
		String path = HJUploadResourceMap.getPath(play.getUrl());
		try {
			player.setDataSource(path != null ? path : play.getUrl());
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			fail(callback, jsCallback, e.toString());
		}
	}

	private static void onPlaying(String callback, JSCallback jsCallback) {
		sStatus = PlayStatus.PLAYING;
		WebBrowserManager.getInstance().onNativeMediaPlay();
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

	private static void fail(String callback, JSCallback jsCallback, String message) {
		// Read before release and before the ERROR status is set, because afterwards it could no
		// longer be told whether the browser had heard that playback started.
		boolean wasPlaying = sStatus == PlayStatus.PLAYING;
		release();
		sStatus = PlayStatus.ERROR;
		if (wasPlaying) {
			WebBrowserManager.getInstance().onNativeMediaStop();
		}
		JSEvent.callJSMethod(jsCallback, callback, JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage(message).build());
	}

	/** Frees the player, if any. */
	static void release() {
		if (sPlayer != null) {
			sPlayer.release();
			sPlayer = null;
		}
	}
}
