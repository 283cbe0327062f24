/*
 * Reports the current connection type to the page as one of four labels, in the "status" extra of
 * a success reply.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.quavivik.common.util.NetworkUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;

public class NetworkReachabilityDataProcessor implements BaseDataProcessor {
	
	public static final String WIFI = "WIFI";
	public static final String UNKNOWN = "UNKNOWN";
	public static final String NONE = "NONE";
	public static final String WWAN = "WWAN";

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		String networkStatus = "";
		NetworkInfo info = NetworkUtils.getNetworkInfo(context);
		// A null NetworkInfo is reported as NONE.
		if (info == null) {
			networkStatus = NONE;
		} else {
			// Android type names are matched case-sensitively: "WIFI" stays WIFI, "MOBILE" becomes
			// WWAN, and any other name, such as "ETHERNET", becomes UNKNOWN.
			networkStatus = info.getTypeName();
			if (TextUtils.equals(networkStatus, "WIFI")) {
				networkStatus = WIFI;
			} else if (TextUtils.equals(networkStatus, "MOBILE")) {
				networkStatus = WWAN;
			} else {
				networkStatus = UNKNOWN;
			}
		}
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).addExtraData("status", networkStatus).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

}
