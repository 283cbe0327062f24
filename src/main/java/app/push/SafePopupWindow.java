/*
 * Subclasses PopupWindow with constructors that pass straight to the platform ones. The one change
 * in behavior is that dismiss catches and prints any exception from the platform dismiss, so
 * callers never see a failed dismiss.
 */
package app.push;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class SafePopupWindow extends PopupWindow {

	public SafePopupWindow() {
		super();
	}

	public SafePopupWindow(Context context) {
		super(context);
	}

	public SafePopupWindow(View contentView) {
		super(contentView);
	}

	public SafePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafePopupWindow(int width, int height) {
		super(width, height);
	}

	public SafePopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SafePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public SafePopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	@Override
	public View getContentView() {
		return super.getContentView();
	}

	@Override
	public void dismiss() {
		// An exception here is printed rather than thrown, so the caller continues even if the
		// window was not removed.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
