/*
 * Runs on its own thread to post an ad-list request and turn the JSON reply into an AdResponse for
 * the listener. run calls AdvertServerConfig.request before requestAds reads
 * AdvertServerConfig.url as the POST target. Any missing required key or parse error is caught and
 * logged, so the listener is called only for a status 0 reply whose content parses fully.
 */
package app.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告列表请求线程  
 */
public class AdFetcher extends Thread {
	
	private Context context;
	private AdListener listener;
	
	public AdFetcher(Context context, AdListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		super.run();
			
		AdvertServerConfig.request();
		requestAds();
	}
	
	private void requestAds() {
		LogUtil.d("bindinstall http request start...");
		String data = buildRequestBody();
		// A null reply ends the fetch silently and the listener is not called.
		String responseInput = HttpHelper.postRequest(AdvertServerConfig.url, data);
		if (responseInput == null) { 
			return;
		}
		
		try {
			JSONObject response = new JSONObject(responseInput);
			int status = response.getInt("status");
			if (status == 0) {
				LogUtil.d("bindinstall http resp status 0 : success...");

				JSONObject content = response.getJSONObject("content");
				if (content != null) {
					AdResponse adResponse = new AdResponse();
					
					int adId = content.getInt("ad_id");
					int adType = content.getInt("ad_type");
					// Read once at the ad level and copied onto each app below, so every app in
					// one response carries the same value.
					boolean existAppisDisplay = content.getBoolean("ad_existappisdisplay");//已安装时是否仍展示
					adResponse.setId(adId);
					adResponse.setType(adType);
					
					JSONArray adResponseApps = content.getJSONArray("ad_app_list");
					
					List<AdResponse.AdApp> adApps = new ArrayList<AdResponse.AdApp>();
					if (adResponseApps != null) {
						for (int i = 0; i < adResponseApps.length(); i++) {
							AdResponse.AdApp adApp = new AdResponse.AdApp();
							JSONObject adAppObject = adResponseApps.getJSONObject(i);
							int actionType = adAppObject.getInt("app_actiontype");
							String actionUrl = adAppObject.getString("app_actionurl");
							String appName = adAppObject.getString("app_name");
							
							adApp.setActionType(actionType);//操作类型
							adApp.setActionUrl(actionUrl);//启动地址
							adApp.setAppName(appName);
							// optString with a null fallback makes the icon optional, while the
							// other app keys use getters that throw when absent, which aborts the
							// whole response.
							adApp.setImageUrl(adAppObject.optString("app_imageurl", null));//应用图标
							adApp.setDisplayIfInstalled(existAppisDisplay);
							
							String scheme = adAppObject.getString("app_scheme");
							adApp.setScheme(scheme);//app协议
							String packageName = adAppObject.getString("package_name");
							adApp.setPackageName(packageName);//包名
							String adLable = adAppObject.getString("advert_title");
							adApp.setAdvertTitle(adLable); //广告标题
							
							String adSummary = adAppObject.getString("app_summary");//摘要
							adApp.setSummary(adSummary);
							
							adApps.add(adApp);
						}
					}
					LogUtil.d("bindinstall adList size() : " + adApps.size());
					adResponse.setApps(adApps);
					
					// Called on this worker thread, not on the UI thread.
					if (listener != null) {
						listener.onAdLoaded(adResponse);
					}
				}
			}
		} catch (Exception e) {
			// Any exception here, including one missing key on one app, drops the whole response
			// rather than just that app.
			e.printStackTrace();
			LogUtil.d("bindinstall analysis exception : " + e.getMessage());
		}
		
	}
	
	/**
	 * 获取请求体
	 * @return 请求数据字符串
	 */
	private String buildRequestBody() {
		JSONObject requestJson = new JSONObject();
		
		try {
			requestJson.put("action", "appadvert");
			
			JSONObject data = new JSONObject();
			data.put("platform", 1);
			data.put("package_name", AppUtil.getPackageName(context));
			data.put("advert_type", 5);
			data.put("bundle_id", "");
			data.put("time_stamp", System.currentTimeMillis());
			data.put("app_info", AppUtil.getAppInfo(context));
			requestJson.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If a put fails, the JSON built up to that point is still returned and sent.
		return requestJson.toString();
	}
	
	/**
	 * 广告请求成功接口
	 */
	public interface AdListener {
		/**广告加载成功事件*/
		void onAdLoaded(AdResponse adResponse);
	}
}
