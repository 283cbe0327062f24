/*
 * A popup menu that lists the page's action-bar items by label. setData fills the list, and
 * setOnItemClickListener wraps the caller's listener so that each tap is passed on and then closes
 * the popup. Rows keep the order given to setData, so a tap position indexes that same list.
 */
package com.quavivik.browser.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivik.common.util.DisplayUtils;
import com.quavivik.js.model.NavigatorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of the page's action-bar items: a list of their titles (or action names). A tap
 * tells the listener and closes the menu.
 */
public class ActionBarDropdownList extends PopupWindow {

    private final ListView mListView;
    /**
     * The adapter is built on a growable ArrayList so that clear and add in setData work; an
     * adapter made over a fixed array would refuse them.
     */
    private final ArrayAdapter<String> mAdapter;

    public ActionBarDropdownList(Activity activity) {
        super(DisplayUtils.dp2px(160), ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView = new ListView(activity);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        // Focusable and outside-touchable, together with the background set below, let a touch
        // outside the list or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first and then the popup closes. The listener passed
                // in must not be null, or the first tap throws.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }

    public void setData(List<NavigatorInfo> items) {
        mAdapter.clear();
        for (NavigatorInfo item : items) {
            // An empty or null title falls back to the action name; for example, title "" with
            // action "share" gives the row "share".
            mAdapter.add(TextUtils.isEmpty(item.getTitle()) ? item.getActionName() : item.getTitle());
        }
    }
}
