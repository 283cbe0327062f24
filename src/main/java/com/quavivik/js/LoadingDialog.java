/*
 * Keeps one shared loading dialog for the process. Each show call dismisses any dialog already
 * held, then builds a new translucent, title-less Dialog with the js_loading_dialog layout and
 * shows it. cancel and dismiss both close the current dialog and clear the reference, so a second
 * call does nothing.
 */
package com.quavivik.js;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度条Dialog<br/>
 * <p>
 * Description :<br/>
 * <p>
 * 
 */
public class LoadingDialog {
    private Dialog mDialog;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LoadingDialog mInstance;

    /**
     * 获取实例
     * 
     * @return 单例
     */
    public static LoadingDialog getInstance() {
        if (mInstance == null) {
            mInstance = new LoadingDialog();
        }
        
        return mInstance;
    }
    
    /**
     * 构造方法
     */
    private LoadingDialog() {
        
    }
    
    /**
     * 显示Dialog
     * 
     * @param context 上下文
     */
    public void show(Context context) {
        try {
            // Dismissing first means repeated show calls replace the dialog instead of stacking
            // several.
            dismiss();
            mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            // 设置view
            mDialog.setContentView(R.layout.js_loading_dialog);
            
            mDialog.show();
            
        } catch (Exception e) {
            // Any failure while building or showing leaves no dialog held. The two-argument show
            // has no such catch and lets exceptions reach its caller.
            e.printStackTrace();
            mDialog = null;
        }
    }

    /**
     * 显示Dialog
     * 
     * @param context 上下文
     * @param isCancelable 是否可以随意取消
     */
    public void show(Context context, boolean isCancelable) {
        dismiss();
        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // 设置view
        mDialog.setContentView(R.layout.js_loading_dialog);
        // Back-press cancelling and outside-touch cancelling both follow the same flag.
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCancelable);
        
        mDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 隐藏Dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
