/*
 * Runs an HTTP request described by the page through NetworkAPI and relays the outcome to the
 * page's own success, fail and complete callback names. The page's direct callback is used only to
 * reject a request that has no host; an accepted request sends it nothing. Complete is always
 * called after success or fail, with the response text.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.util.LogUtils;
import com.quavivik.framework.api.BaseAPICallback;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.api.NetworkAPI;
import com.quavivik.js.model.NetworkRequestData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class NetworkRequestDataProcessor implements BaseDataProcessor {

	@Override
	public void process(final Context context, BaseJSModelData data, String callback, final JSCallback jsCallback) {
		final NetworkRequestData networkRequestData = (NetworkRequestData)data;
		final String successCallback = networkRequestData.getSuccessCallback();
		final String failCallback = networkRequestData.getFailCallback();
		final String completeCallback = networkRequestData.getCompleteCallback();
		// A null or empty host fails at once with STATUS_FAIL, and no request is made.
		if (TextUtils.isEmpty(networkRequestData.getHost())) {
			String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage("host cannot be null.").build();
			JSEvent.callJSMethod(jsCallback, callback, status);
		} else {
			LogUtils.i(networkRequestData.toString());
			NetworkAPI.request(networkRequestData, new BaseAPICallback<String>() {

				@Override
				public void onRequestStart() {
					super.onRequestStart();
					LogUtils.i("request url: " + networkRequestData.getHost() + networkRequestData.getPath() + ".start time:" + System.currentTimeMillis());
				}
				
				@Override
				public void onRequestSuccess(String obj, int statusCode) {
					LogUtils.i(obj + ",code:" + statusCode);
					// 转义反斜杠后再传给js
					String escapedResponse = obj.replace("\\", "\\\\");
					JSEvent.callJSMethod(jsCallback, successCallback, escapedResponse);
					JSEvent.callJSMethod(jsCallback, completeCallback, escapedResponse);
					LogUtils.i("request url: " + networkRequestData.getHost() + networkRequestData.getPath() + ".success time:" + System.currentTimeMillis());
				}

				@Override
				public void onRequestFail(String obj, int statusCode) {
					LogUtils.i(obj + ",code:" + statusCode);
					String message = "";
					try {
						JSONObject json = new JSONObject(obj);
						// The message is read from a "message" field of a JSON error body; a body
						// that is not JSON or lacks the field leaves it empty.
						message = json.getString("message");
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.e("parsing message from failure request:" + e.getMessage());
					}
					// Unlike the other replies, the status here is the request's status code
					// rather than a success or fail constant.
					String status = JSONUtil.getInstance().addStatus(statusCode).addMessage(message).build();
					JSEvent.callJSMethod(jsCallback, failCallback, status);
					JSEvent.callJSMethod(jsCallback, completeCallback, obj.replace("\\", "\\\\"));
					LogUtils.i("request url: " + networkRequestData.getHost() + networkRequestData.getPath() + ".fail time:" + System.currentTimeMillis());
				}
				
			});
		}
		
	}
}
