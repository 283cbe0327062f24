/*
 * Keeps the latest ad response, which fetchAds fills asynchronously through AdLoadListener;
 * getAvailableAd prunes that response before returning it.
 */
package app.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理类
 * 
 */
public class AdManager {
	
	private static AdManager instance;
	/**
	 * Volatile because the fetch thread writes it while other threads read it.
	 */
	volatile AdResponse adResponse;
	
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		
		return instance;
	}
	
	/**
	 * 开启新线程请求广告列表
	 */
	public void fetchAds(Context context) {
		Thread adFetcher = new AdFetcher(context, new AdLoadListener(this));
		adFetcher.start();
	}
	
	/**
	 * 获取当前有效的广告
	 */
	public AdResponse getAvailableAd(Context context) {
		try {
			if (adResponse != null) {
				List<AdResponse.AdApp> adApps = adResponse.getApps();
				if (adApps != null) {
					List<AdResponse.AdApp> installedApps = new ArrayList<AdResponse.AdApp>();
					for (AdResponse.AdApp adApp : adApps) {
						boolean existDisplay = adApp.getDisplayIfInstalled();
						String packageName = adApp.getPackageName();
						boolean isInstalled = AppUtil.isInstalled(context, packageName);
						if (!existDisplay && isInstalled) {
							installedApps.add(adApp);
						}
					}
					
					// Removes installed apps not flagged for display from the stored list itself,
					// so the pruning persists across later calls.
					adApps.removeAll(installedApps);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returns the same object even if pruning threw, and null until a fetch has completed.
		return adResponse;	
	}
}
