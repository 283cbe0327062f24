/*
 * Turns QQ's share result into a toast and a call on the ShareManager's share listener. Completion
 * counts as success; errors and cancels count as failure.
 */
package com.quavivik.share;

import android.app.Activity;

import com.quavivik.common.util.ToastUtils;
import com.quavivik.share.model.ShareModel;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ's answer to a share: a toast, then onShareSuccess or onShareFail on the share listener with
 * the model of the current share session.
 */
public class QQShareListener implements IUiListener {

    private final Activity mActivity;

    /**
     * The channel passed to the share listener. The public constructor uses the QQ friend channel,
     * and subclasses pass their own through the protected one.
     */
    private final ShareChannel mChannel;

    public QQShareListener(Activity activity) {
        this(activity, ShareChannel.CHANNEL_QQ_FRIEND);
    }

    protected QQShareListener(Activity activity, ShareChannel channel) {
        mActivity = activity;
        mChannel = channel;
    }

    @Override
    public void onComplete(Object response) {
        answer(R.string.hjs_errcode_success, true);
    }

    @Override
    public void onError(UiError error) {
        answer(R.string.hjs_errcode_unknown, false);
    }

    @Override
    public void onCancel() {
        answer(R.string.hjs_errcode_cancel, false);
    }

    /**
     * The toast is shown even when no share listener is set. The model is read from the share
     * session when the answer arrives, not when this listener was built.
     */
    private void answer(int message, boolean success) {
        ToastUtils.show(mActivity, message);
        ShareManager manager = ShareManager.instance(mActivity);
        ShareManager.OnShareListener listener = manager.getOnShareListener();
        if (listener == null) {
            return;
        }
        ShareModel model = manager.getShareSession().getShareModel();
        if (success) {
            listener.onShareSuccess(model, mChannel);
        } else {
            listener.onShareFail(model, mChannel);
        }
    }
}
