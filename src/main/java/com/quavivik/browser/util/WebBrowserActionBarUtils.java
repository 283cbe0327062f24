/*
 * Styles and wires the custom action bar of a web-browser activity. initActionBar applies colours
 * from the given or SDK-default options, installs a back button that notifies the listener and
 * then finishes, and hands the right-side icons to setAppSettingAction. setAppSettingAction fills
 * up to three icons from ActionBarIconOptions and may let a share button take over the first one.
 * setJSControlActionItem is a separate path for items sent by page JavaScript: it clears the
 * icons, then shows either a single icon or text label, or a "more" icon that opens a dropdown.
 * Both JS paths cast the activity to JSWebViewActivity to reach the WebView, which is used to call
 * back into the page.
 */
package com.quavivik.browser.util;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ActionBarIconOptions;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.browser.JSWebViewActivityListener;
import com.quavivik.browser.R;
import com.quavivik.browser.view.ActionBarDropdownList;
import com.quavivik.common.util.DisplayUtils;
import com.quavivik.common.util.ResourceUtils;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.model.NavigatorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * WebBrowserActionBarUtils
 * Action Bar 及其重用的工具类
 * 包含 ActionBar 重载、设置 ActionBar 样式、ActionBar 点击事件等
 * 各种方法抽出
 */
public class WebBrowserActionBarUtils {

    /**
     * Prepended to a JS icon name that lacks it before the drawable lookup, so "share" is looked
     * up as "web_browser_share".
     */
    public static final String PREFIX = "web_browser_";

    /**
     * Matched with contains, not startsWith, so any icon string holding this text anywhere,
     * including an https address, is loaded as a network image.
     */
    public static final String HTTP = "http";

    /**
     * 初始化 actionbar
     * @param activity
     * @param options
     * @param isShowActionBar
     * @param isSupportShare
     * @param isLoadingWebSetting
     * @param webViewActivityListener
     * @param onActionBarActivityCallback
     * @param url
     * @param actionBarIconOptions
     */
    public static void initActionBar(final ActionBarActivity activity, ActionBarOptions options, boolean isShowActionBar, final boolean isSupportShare, boolean isLoadingWebSetting, final JSWebViewActivityListener webViewActivityListener, OnActionBarActivityCallback onActionBarActivityCallback, final String url, ActionBarIconOptions actionBarIconOptions) {
        // The parameter itself is reassigned, so every later step, including setAppSettingAction,
        // sees the SDK-wide defaults rather than null.
        if (options == null) {
            options = HJWebBrowserSDK.getInstance().getActionBarOptions();
        }

        // The callback hears the enable state first, whether showing or hiding; when hidden, no
        // view is styled and no back listener is set.
        onActionBarActivityCallback.onSetActionBarEnable(isShowActionBar);
        if (isShowActionBar) {
            setAppSettingAction(activity, options, isSupportShare, isLoadingWebSetting, onActionBarActivityCallback, url, actionBarIconOptions);
            activity.getHJActionBar().getTitle().setTextColor(options.getTitleColor());
            activity.getHJActionBar().getTitle().setVisibility(View.VISIBLE);
            activity.getHJActionBar().getActionBar().setBackgroundColor(options.getBackgroundColor());
            int actionIconColor = options.getIconColor();
            // Each channel becomes in*colour/255 + colour, clamped at 255: a black pixel turns
            // exactly into the icon colour, and a channel of 0x60 with colour 0x40 gives 24 + 64 =
            // 0x58.
            LightingColorFilter lcf = new LightingColorFilter(actionIconColor, actionIconColor);
            activity.getHJActionBar().getBack().setColorFilter(lcf);
            // The listener is told before finish so it can react while the activity still exists;
            // a null listener just skips straight to finish.
            activity.getHJActionBar().getBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webViewActivityListener != null) {
                        webViewActivityListener.onFinish();
                    }
                    activity.finish();
                }
            });
        }
    }

    /**
     * 通过设置 ActionBar 右上角菜单的点击事件设置控制被活动触发的行为
     * @param activity
     * @param options
     * @param isSupportShare
     * @param isLoadingWebSetting
     * @param onActionBarActivityCallback
     * @param url
     * @param actionBarIconOptions
     */
    public static void setAppSettingAction(final ActionBarActivity activity, ActionBarOptions options,
                                           final boolean isSupportShare, boolean isLoadingWebSetting,
                                           OnActionBarActivityCallback onActionBarActivityCallback,
                                           final String url, ActionBarIconOptions actionBarIconOptions) {
        // With null options nothing is touched, not even hidden, so icon state from an earlier
        // setup stays on screen.
        if (options != null) {
            int actionIconColor = options.getIconColor();
            LightingColorFilter lcf = new LightingColorFilter(actionIconColor, actionIconColor);
            ImageView actionIcon = activity.getHJActionBar().getActionIcon();
            // An icon shows only when its click listener is set; a drawable id alone is not
            // enough. The first icon is hidden with INVISIBLE so it keeps its space, while the
            // second and third use GONE and collapse.
            if (actionBarIconOptions != null && actionBarIconOptions.getActionOnClickListener() != null) {
                actionIcon.setImageResource(actionBarIconOptions.getActionID());
                actionIcon.setOnClickListener(actionBarIconOptions.getActionOnClickListener());
                actionIcon.setColorFilter(lcf);
                actionIcon.setVisibility(View.VISIBLE);
            } else {
                actionIcon.setVisibility(View.INVISIBLE);
            }
            ImageView secondActionIcon = activity.getHJActionBar().getSecondActionIcon();
            if (actionBarIconOptions != null && actionBarIconOptions.getSecondActionOnClickListener() != null) {
                secondActionIcon.setImageResource(actionBarIconOptions.getSecondActionID());
                secondActionIcon.setOnClickListener(actionBarIconOptions.getSecondActionOnClickListener());
                secondActionIcon.setColorFilter(lcf);
                secondActionIcon.setVisibility(View.VISIBLE);
            } else {
                secondActionIcon.setVisibility(View.GONE);
            }
            ImageView thridActionIcon = activity.getHJActionBar().getThirdActionIcon();
            if (actionBarIconOptions != null && actionBarIconOptions.getThirdActionOnClickListener() != null) {
                thridActionIcon.setImageResource(actionBarIconOptions.getThirdActionID());
                thridActionIcon.setOnClickListener(actionBarIconOptions.getThirdActionOnClickListener());
                thridActionIcon.setColorFilter(lcf);
                thridActionIcon.setVisibility(View.VISIBLE);
            } else {
                thridActionIcon.setVisibility(View.GONE);
            }


            // Share takes over the first icon, replacing any image and click listener that
            // actionBarIconOptions set just above.
            if (isSupportShare) {
                // A one-element array lets the anonymous callbacks flip a flag that the click
                // listener also reads, since captured locals must be effectively final.
                final boolean[] isScreenShotSharing = { false };
                actionIcon.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(R.drawable.web_browser_share);
                actionIcon.setColorFilter(lcf);

                // handleScreenShot calls start before it begins and finish after it builds the
                // share, so the flag is true for the whole capture.
                final WebBrowserShareUtils.ShareScreenShotCallback shareScreenShotCallback = new WebBrowserShareUtils.ShareScreenShotCallback() {
                    @Override
                    public void onScreenShotStart() {
                        isScreenShotSharing[0] = true;
                    }

                    @Override
                    public void onScreenShotFinish() {
                        isScreenShotSharing[0] = false;
                    }
                };

                View.OnClickListener shareOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that arrive while a capture is in flight are ignored, so repeated
                        // taps do not start parallel screenshots.
                        if (!isScreenShotSharing[0]) {
                            WebBrowserShareUtils.handleScreenShot(activity, url, shareScreenShotCallback);
                        }
                    }
                };

                actionIcon.setOnClickListener(shareOnClickListener);
            }
        }
    }

    /**
     * 设置 JS 的 actionbar 项目
     * @param activity
     * @param actionItems
     * @param actionBarOptions
     * @param isActionBarSet
     * @param isLoadingWebSetting
     * @param onActionBarActivityCallback
     * @param actionBarAnchor
     */
    public static void setJSControlActionItem(final ActionBarActivity activity, final
    List<NavigatorInfo> actionItems, ActionBarOptions actionBarOptions,
    boolean isActionBarSet, boolean isLoadingWebSetting,
    OnActionBarActivityCallback onActionBarActivityCallback, View actionBarAnchor) {
        // Null options mean no change at all, not even the clearing below.
        if (actionBarOptions != null) {
            int actionIconColor = actionBarOptions.getIconColor();
            LightingColorFilter lcf = new LightingColorFilter(actionIconColor, actionIconColor);
            ImageView actionIcon = activity.getHJActionBar().getActionIcon();
            ImageView secondActionIcon = activity.getHJActionBar().getSecondActionIcon();
            ImageView thridActionIcon = activity.getHJActionBar().getThirdActionIcon();

            // Reset all three icons and the text label first, so listeners and visibility from an
            // earlier call do not survive a new set of JS items.
            clear(actionIcon, secondActionIcon, thridActionIcon);
            activity.getHJActionBar().getActionTxt().setVisibility(View.GONE);

            // A null list leaves everything cleared. An empty list is not size 1, so it falls to
            // the else branch and shows the more icon with an empty dropdown.
            if (actionItems != null) {
                if (actionItems.size() == 1) {
                    setOneJSAction(activity, actionItems, actionBarOptions, lcf, actionIcon);
                } else {
                    actionIcon.setVisibility(View.VISIBLE);
                    activity.getHJActionBar().getActionTxt().setVisibility(View.GONE);
                    // The activity must really be a JSWebViewActivity; its WebView serves as the
                    // JSCallback for the dropdown items.
                    setMoreJSAction(activity, ((JSWebViewActivity) activity).getWebView(), actionItems, actionBarAnchor, lcf, actionIcon);
                }
            }
        }
    }

    /**
     * 清除单 action 的样式
     * @param actionIcon
     * @param secondActionIcon
     * @param thridActionIcon
     */
    private static void clear(ImageView actionIcon, ImageView secondActionIcon, ImageView thridActionIcon) {
        // The same visibility rule as setAppSettingAction: the first icon keeps its space, the
        // other two collapse.
        actionIcon.setVisibility(View.INVISIBLE);
        secondActionIcon.setVisibility(View.GONE);
        thridActionIcon.setVisibility(View.GONE);
        actionIcon.setOnClickListener(null);
        secondActionIcon.setOnClickListener(null);
        thridActionIcon.setOnClickListener(null);
    }

    /**
     * 设计为多个 action 的样式以及点击事件
     * @param context
     * @param jsCallback
     * @param actionItems
     * @param actionBarAnchor
     * @param lcf
     * @param actionIcon
     */
    private static void setMoreJSAction(final Activity context, final JSCallback jsCallback,
                                        final List<NavigatorInfo> actionItems,
                                        final View actionBarAnchor, LightingColorFilter lcf,
                                        ImageView actionIcon) {
        // The first icon always shows the more drawable here, whatever image it had before.
        actionIcon.setImageResource(R.drawable.web_broswer_more_white);
        actionIcon.setColorFilter(lcf);
        View.OnClickListener onSettingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dropdown is built on each tap from the captured list, so its rows
                // reflect the list's contents at tap time.
                ActionBarDropdownList actionBarDropdownList = new ActionBarDropdownList(context);
                actionBarDropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions outside the list are ignored; a valid one calls the item's JS
                        // action with an empty argument.
                        if (actionItems.size() > position) {
                            JSEvent.callOriginalJSMethod(jsCallback, actionItems.get(position).getActionName(), "");
                        }
                    }
                });
                actionBarDropdownList.setData(actionItems);
                // Anchored at the top right with a 56 dp horizontal offset converted to pixels and
                // no vertical offset.
                actionBarDropdownList.showAtLocation(actionBarAnchor, Gravity.TOP |
                        Gravity.RIGHT,
                        DisplayUtils.dp2px
                                (56), 0);
            }
        };
        actionIcon.setOnClickListener(onSettingClickListener);
    }

    /**
     * 设计为单 action 的样式以及点击事件
     * @param context
     * @param actionItems
     * @param options
     * @param lcf
     * @param actionIcon
     */
    private static void setOneJSAction(final ActionBarActivity context, final List<NavigatorInfo> actionItems, final ActionBarOptions options, LightingColorFilter lcf, ImageView actionIcon) {
        // A null first item shows nothing, so the icons stay as clear left them.
        if (actionItems.get(0) != null) {
            final String icon = actionItems.get(0).getIcon();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The WebView is looked up at click time; the cast needs a JSWebViewActivity.
                    JSCallback jsCallback = ((JSWebViewActivity)context).getWebView();
                    JSEvent.callOriginalJSMethod(jsCallback, actionItems.get(0).getActionName(), "");
                }
            };

            // The order of choice is a URL icon as a remote image, then a named local drawable,
            // then the title as text; with no icon string at all, the title is the only option.
            if (actionItems.get(0).getIcon() != null) {
                if (icon.contains(HTTP)) {
                    //加载网络图片
                    ImageLoader.getInstance().displayImage(icon, actionIcon);
                    // The colour filter is cleared so the remote image keeps its own colours
                    // instead of being tinted.
                    actionIcon.clearColorFilter();
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setOnClickListener(onClickListener);
                } else {
                    int actionDrawableId;
                    // Keeps the prefix from doubling: "web_browser_share" is used as is, and
                    // "share" becomes "web_browser_share".
                    if (icon.startsWith(PREFIX)) {
                        actionDrawableId = ResourceUtils.getDrawableId(context, icon);
                    } else {
                        actionDrawableId = ResourceUtils.getDrawableId(context, PREFIX + icon);
                    }

                    // An id of 0 is treated as no such drawable; the title text is used instead,
                    // and if it is also empty nothing is shown.
                    if (actionDrawableId == 0) {
                        String actionTitle = actionItems.get(0).getTitle();
                        if (!TextUtils.isEmpty(actionTitle)) {
                            TextView actionTxt = context.getHJActionBar().getActionTxt();
                            actionTxt.setVisibility(View.VISIBLE);
                            actionTxt.setText(actionTitle);
                            // The text takes the icon colour, since no colour filter applies to a
                            // TextView.
                            actionTxt.setTextColor(options.getIconColor());
                            actionTxt.setOnClickListener(onClickListener);
                        }

                    } else {
                        actionIcon.setImageResource(actionDrawableId);
                        actionIcon.setVisibility(View.VISIBLE);
                        actionIcon.setColorFilter(lcf);
                        actionIcon.setOnClickListener(onClickListener);
                    }
                }
            } else {
                //如果有文字先显示文字
                if (!TextUtils.isEmpty(actionItems.get(0).getTitle())) {
                    String actionTitle = actionItems.get(0).getTitle();
                    TextView actionTxt = context.getHJActionBar().getActionTxt();
                    actionTxt.setVisibility(View.VISIBLE);
                    // Here the icon is set GONE so the text takes its place, while in the
                    // missing-drawable branch it stays INVISIBLE from clear.
                    actionIcon.setVisibility(View.GONE);
                    actionTxt.setText(actionTitle);
                    actionTxt.setTextColor(options.getIconColor());
                    actionTxt.setOnClickListener(onClickListener);

                }
            }
        }
    }

    /**
     * 设置 ActionBar 是否可用
     */
    public interface OnActionBarActivityCallback {
        /**
         * @param isEnable
         */
        void onSetActionBarEnable(boolean isEnable);
    }

}
