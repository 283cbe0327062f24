/*
 * Shows a two-button confirm dialog built from the page's texts and answers its callback according
 * to which button is pressed.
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
import com.quavivik.js.model.UIConfirm;

/**
 * [ui_confirm处理类] a dialog with two buttons; the callback gets status 0 for the first, the
 * cancel status for the second.
 */
public class UIConfirmProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, final String callback, final JSCallback jsCallback) {
		UIConfirm confirm = (UIConfirm) data;
		// Both buttons share this listener, and which tells them apart. Any value other than
		// BUTTON_POSITIVE yields the cancel reply with the message "cancel".
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String status = which == DialogInterface.BUTTON_POSITIVE
						? JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build()
						: JSONUtil.getInstance().addStatus(JSEvent.STATUS_CANCEL).addMessage("cancel").build();
				JSEvent.callJSMethod(jsCallback, callback, status);
			}
		};
		// Empty button texts fall back to the system OK and Cancel labels. Cancelable is false, so
		// the dialog closes only through one of its buttons, and each press sends a reply.
		new AlertDialog.Builder(context)
				.setTitle(confirm.getTitle())
				.setMessage(confirm.getMessage())
				.setPositiveButton(TextUtils.isEmpty(confirm.getOkButton())
						? context.getText(android.R.string.ok) : confirm.getOkButton(), listener)
				.setNegativeButton(TextUtils.isEmpty(confirm.getCancelButton())
						? context.getText(android.R.string.cancel) : confirm.getCancelButton(), listener)
				.setCancelable(false)
				.show();
	}
}
