/*
 * A lazily created singleton that starts the background splash download, rebuilds the cached
 * splash item from SplashPrefs and turns an item's action type into an ActionLauncher call.
 * loadSplashModel returns an item only when the saved picture decodes; otherwise it may delete the
 * picture file and returns null. Exceptions while starting the download or launching the action
 * are printed and swallowed.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.quavivik.ads.api.entity.HJAdsItem;

import java.io.File;

public class SplashController {

	private static final String TAG = "HJSpreadLog";

	private static SplashController instance;

	/**
	 * Created on the first call and then reused.
	 */
	public static SplashController getInstance() {
		if (instance == null) {
			instance = new SplashController();
		}
		return instance;
	}

	public void startDownload(Context context, String sdcardPath) {
		try {
			// createInstance returns null while a download thread is still running, so repeat
			// calls do nothing until that thread finishes.
			SplashDownloadThread downloadThread = SplashDownloadThread.createInstance(context, sdcardPath);
			if (downloadThread != null) {
				downloadThread.start();// 启动图片下载
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performAction(Activity mContext, HJAdsItem model) {
		try {

			// -1 means nothing to launch; ACTION_NONE and unknown codes keep it, and the method
			// then returns false.
			int targetAction = -1;
			int action = model.getActionType();
			// Maps ActionType values to ActionLauncher's own codes, e.g. ACTION_WEB becomes 2 and
			// ACTION_DOWNLOAD becomes 1.
			switch (action) {
				case ActionType.ACTION_NONE:
					break;
				case ActionType.ACTION_WEB:
					targetAction = 2;
					break;
				case ActionType.ACTION_DOWNLOAD:
					targetAction = 1;
					break;
				case ActionType.ACTION_DETAIL:
					targetAction = 3;
					break;
			}

			if (targetAction != -1) {
				Log.d(TAG, "ActionModel start...");
				ActionLauncher.ActionParams params = new ActionLauncher.ActionParams();
				params.actionType = targetAction;
				params.uri = model.getActionUri();
				params.scheme = model.getScheme();
				params.packageName = model.getPackageName();
				params.existAppIsDisplay = model.getExistAppIsDisplay();
				params.adTitle = model.getAdTitle();
				ActionLauncher.launch(mContext, params);
				// True only when the launch call returned without throwing.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public HJAdsItem loadSplashModel(Context context) {
		boolean existAppIsDisplay = SplashPrefs.getExistAppIsDisplay(context);
		String flagUrl = SplashPrefs.getPicDownloadPath(context);
		String color = SplashPrefs.getColor(context);
		String uri = SplashPrefs.getUri(context);
		int type = SplashPrefs.getType(context);
		String splashPath = SplashPrefs.getPicSdcardPath(context);
		String packageName = SplashPrefs.getPackageName(context);
		String adId = SplashPrefs.getAdId(context);
		String adType = SplashPrefs.getAdType(context);
		String scheme = SplashPrefs.getScheme(context);
		String adTitle = SplashPrefs.getAdTitle(context);

		Bitmap bitmap = null;
		// Decodes only when the flag for the picture's download URL is true; downloadPicture sets
		// it to false while it writes the file, so a picture mid-save is not read.
		if(splashPath != null && !"".equals(splashPath)) {
			if(flagUrl!= null && SplashPrefs.getFlag(context, flagUrl)) {
				bitmap = BitmapUtil.decodeBitmap(splashPath);
			}
		}
		// With no bitmap and the flag true, the file at splashPath counts as unusable and is
		// deleted, so the next downloadPicture no longer finds it and fetches it again.
		if (bitmap == null) {
			if(SplashPrefs.getFlag(context, flagUrl)){
				if(splashPath != null && !splashPath.equals("")) {
					try {
						File file = new File(Environment.getExternalStorageDirectory(), splashPath);
						if(file.exists()){
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
		// Values come straight from prefs; unset strings read back as empty, the type as 0 and
		// existAppIsDisplay as true.
		HJAdsItem model = new HJAdsItem();
		model.setColor(color);
		model.setSdcardPath(splashPath);
		model.setPicDownloadPath(flagUrl);
		model.setActionUri(uri);
		model.setActionType(type);
		model.setBitmap(bitmap);
		model.setExistAppIsDisplay(existAppIsDisplay);
		model.setPackageName(packageName);
		model.setAdId(adId);
		model.setAdType(adType);
		model.setScheme(scheme);
		model.setAdTitle(adTitle);

		return model;
	}

}
