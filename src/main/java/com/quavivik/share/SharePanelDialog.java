/*
 * Dialog anchored at the bottom that hosts a SharePanelView and passes it the share model and
 * title. A static flag lets only one panel show at a time: show sets it after displaying, and
 * dismiss, cancel and detaching from the window clear it. show also stretches the window to the
 * full screen width. It applies a height only when setHeight gave a positive value.
 */
package com.quavivik.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quavivik.share.model.ShareModel;

/**
 * 分享面板容器
 * 
 */
public class SharePanelDialog extends Dialog {

    /**
     * Static, so shared by all instances: while any panel is showing, show() on another instance
     * does nothing. Reset by dismiss and cancel, and when the window goes away with its activity.
     */
    private static boolean sIsShown = false;

    /**
     * Zero or less keeps the height from the theme and layout. It is read only in show, so it must
     * be set before that call.
     */
    private int mHeight;

    private SharePanelView mSharePanelView;

    public SharePanelDialog(Activity activity, ShareModel shareModel) {
        this(activity);

        setShareModel(activity, shareModel);
    }

    public SharePanelDialog(Activity activity) {
        this(activity, R.style.DialogPanel);
    }

    protected SharePanelDialog(Context context, int theme) {
        super(context, theme);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.share_panel_dialog);

        mSharePanelView = (SharePanelView) findViewById(R.id.share_panel_dialog);
        // The panel's own cancel action closes the dialog through dismiss, which also clears the
        // shared flag.
        mSharePanelView.setOnCancelListener(new SharePanelView.OnCancelListener() {

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    public void setShareModel(Activity activity, ShareModel shareModel) {
        mSharePanelView.setShareModel(activity, shareModel);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mSharePanelView.setShareTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        // An id of zero or less clears the window title instead of looking up a resource, and the
        // panel still receives the raw id.
        super.setTitle(titleId > 0 ? getContext().getText(titleId) : null);
        mSharePanelView.setShareTitle(titleId);
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        sIsShown = false;
    }

    @Override
    public void cancel() {
        super.cancel();

        sIsShown = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        sIsShown = false;
    }

    @Override
    public void show() {
        if (!sIsShown) {

            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogPanelAnimation);

                WindowManager.LayoutParams lp = getWindow().getAttributes();

                // 宽度取系统 DisplayMetrics 的屏幕宽度
                lp.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                // lp.height is changed only when a positive height was set, so the default from
                // the theme stays otherwise.
                if (mHeight > 0) {
                    lp.height = mHeight;
                }

                window.setAttributes(lp);
            }

            super.show();

            // Set only after super.show returns, so a failed show leaves the flag clear for the
            // next attempt.
            sIsShown = true;
        }
    }
}
