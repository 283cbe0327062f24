/*
 * Shows a one-button alert from the page's title, message and button text, and answers the
 * callback with success when that button is pressed.
 */
package com.quavivik.js.processor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.UIAlert;

/**
 * [ui_alert处理类] a dialog with one button; the callback is answered when it is pressed.
 */
public class UIAlertProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, final String callback, final JSCallback jsCallback) {
		UIAlert alert = (UIAlert) data;
		// An empty or null button text falls back to the system OK label. Cancelable is false, so
		// back and outside taps leave the dialog open, and only the button closes it and answers
		// the callback.
		new AlertDialog.Builder(context)
				.setTitle(alert.getTitle())
				.setMessage(alert.getMessage())
				.setPositiveButton(TextUtils.isEmpty(alert.getButton()) ? context.getText(android.R.string.ok) : alert.getButton(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
								JSEvent.callJSMethod(jsCallback, callback, status);
							}
						})
				.setCancelable(false)
				.show();
	}
}
