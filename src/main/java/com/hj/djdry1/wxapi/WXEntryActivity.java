package com.hj.djdry1.wxapi;

import com.quavivik.social.sdk.wx.BaseWXEntryActivity;

/**
 * The activity that WeChat starts with its answers: application id + ".wxapi.WXEntryActivity".
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
