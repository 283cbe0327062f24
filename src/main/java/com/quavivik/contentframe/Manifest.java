/*
 * Holds custom permission name strings for push components; each embeds the application ID that
 * BuildConfig declares.
 */
package com.quavivik.contentframe;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.hj.djdry1.permission.JPUSH_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.hj.djdry1.permission.MIPUSH_RECEIVE";
		public static final String djdry1 = "getui.permission.GetuiService.com.hj.djdry1";
	}
}
