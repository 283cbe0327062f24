/*
 * Click listener that dismisses a PushActivity by reporting an event, cancelling the related
 * notification and finishing the activity.
 */
package app.push;

import android.view.View;

import cn.jpush.android.ui.PushActivity;

/**
 * 通知窗dismiss监听.
 *
 */
public final class PushDismissListener implements View.OnClickListener {

    /**
     * PushActivity.
     */
    final PushActivity activity;

    /**
     * Constructor.
     */
    public PushDismissListener(PushActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Event code 1006 is reported and the notification cancelled before finish, and both calls
        // take the activity as an argument.
        EventReporter.report(PushActivity.ˊ(activity),
                1006, activity);
        NotificationHelper.cancelForMessage(activity,
                PushActivity.ˋ(activity), 0);
        activity.finish();
    }

}
