/*
 * Wraps analytics lifecycle calls: init configures the custom Analytics with the app's channel id,
 * and pause and resume forward to both Analytics and the Umeng MobclickAgent.
 */
package app.push;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计 初始化、暂停、恢复
 */
public class AnalyticsTracker {

	// 获取渠道号，并进行初始化
	public static void init(Context context) {
		String channelId = ChannelUtil.getChannel(context);
		
		// 初始化自定义统计
		Analytics.setDebug(false);
		Analytics.init(context, channelId);
	}
	
	public static void pause(Context context) {
		Analytics.onPause(context);
		MobclickAgent.onPause(context);
	}
	
	public static void resume(Context context) {
		// resume re-initializes Analytics with the channel id each time before calling onResume.
		String channelId = ChannelUtil.getChannel(context);
		Analytics.init(context, channelId);
		
		Analytics.onResume(context);
		MobclickAgent.onResume(context);
	}
}
