/*
 * Supplies the main screen's pager with two fragments created up front: the learning list for the
 * shelf and a web page fragment for the "more" address. The pages array is the adapter's record of
 * which fragment sits at each position, and instantiateItem keeps it in step with the fragment
 * manager. The activity forwards activity results and back presses here, and builds each bottom
 * tab with getTabView.
 */
package com.quavivik.contentframe.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.browser.fragment.JSWebViewFragment;
import com.quavivik.contentframe.R;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.contentframe.ui.LearningFragment;
import com.quavivik.contentframe.util.ManifestInfoUtils;

/**
 * The main screen's two pages: 0 "learning", the shelf's books; 1 "more", the web page whose
 * address is the application's meta-data HJ_MORE_URL.
 */
public class MainTabActivityAdapter extends FragmentPagerAdapter {

    public static final String META_MORE_URL = "HJ_MORE_URL";

    /**
     * Titles by position; must be as long as pages, since both are indexed by the same position.
     */
    private static final int[] TITLES = {R.string.main_tab_learning, R.string.main_tab_more};

    private final Context    context;
    private final Fragment[] pages;

    public MainTabActivityAdapter(Context context, FragmentManager fm, Shelf shelf) {
        super(fm);
        this.context = context;
        // Both pages are made here, before the pager asks for them; getItem only hands them out.
        pages = new Fragment[]{LearningFragment.newInstance(shelf),
                JSWebViewFragment.newInstanse(ManifestInfoUtils.getMetaData(context, META_MORE_URL), null)};
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    /** A page the fragment manager kept from before (a restored screen) takes the new one's place. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter looks up a fragment already attached for this position, as after
        // the screen is recreated, and calls getItem only when there is none.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        // Without this, pages would hold the new fragments that were never attached, and
        // onActivityResult and onBackPressed would miss the pages actually shown.
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /** The tab's view: its title, in the focus colour when selected, and the hidden red dot. */
    public View getTabView(int position, boolean selected) {
        // Inflated without a parent, so the caller attaches it to the tab.
        View view = LayoutInflater.from(context).inflate(R.layout.cf_main_tab_item, null);
        TextView text = (TextView) view.findViewById(R.id.cf_bottom_text);
        text.setText(TITLES[position]);
        // Example: position 0 selected shows the learning title in the focus colour; an unselected
        // tab uses the plain bottom-text colour.
        text.setTextColor(context.getResources().getColor(selected
                ? R.color.cf_private_bottom_text_color_focus : R.color.cf_private_bottom_text_color));
        return view;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment page : pages) {
            // Only pages currently attached get the result; a page the pager has not attached yet
            // is skipped.
            if (page.isAdded()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** Page 1 takes the back press (back in the page's history, else it closes the screen); false before it is shown. */
    public boolean onBackPressed() {
        JSWebViewFragment more = (JSWebViewFragment) pages[1];
        // A page that is not attached or has no view can't take the back press, so the caller
        // falls back to its own handling.
        if (!more.isAdded() || null == more.getView()) {
            return false;
        }
        more.onBackPressed();
        return true;
    }
}
