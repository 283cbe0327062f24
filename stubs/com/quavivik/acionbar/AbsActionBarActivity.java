/*
 * Stand-in for the maker's action-bar library (com.quavivik.acionbar, spelled so), which can't be
 * had: an activity with its own top bar, and the bar's views.
 */
package com.quavivik.acionbar;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbsActionBarActivity extends FragmentActivity {

    /** The bar at the top of the screen. */
    public abstract ActionBar getHJActionBar();

    /**
     * The views of the bar: a back arrow, a title, three action icons and a text action.
     */
    public static class ActionBar {
        private final View mActionBar;
        private final ImageView mBack;
        private final TextView mTitle;
        private final ImageView mActionIcon;
        private final ImageView mSecondActionIcon;
        private final ImageView mThirdActionIcon;
        private final TextView mActionTxt;

        public ActionBar(View actionBar, ImageView back, TextView title, ImageView actionIcon,
                         ImageView secondActionIcon, ImageView thirdActionIcon, TextView actionTxt) {
            mActionBar = actionBar;
            mBack = back;
            mTitle = title;
            mActionIcon = actionIcon;
            mSecondActionIcon = secondActionIcon;
            mThirdActionIcon = thirdActionIcon;
            mActionTxt = actionTxt;
        }

        /** The whole bar. */
        public View getActionBar() {
            return mActionBar;
        }

        public ImageView getBack() {
            return mBack;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public ImageView getActionIcon() {
            return mActionIcon;
        }

        public ImageView getSecondActionIcon() {
            return mSecondActionIcon;
        }

        public ImageView getThirdActionIcon() {
            return mThirdActionIcon;
        }

        public TextView getActionTxt() {
            return mActionTxt;
        }
    }
}
