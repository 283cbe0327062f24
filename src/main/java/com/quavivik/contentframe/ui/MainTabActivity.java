/*
 * Hosts the home screen: a tab bar bound to a ViewPager, whose adapter is built from the Shelf
 * passed in the intent_data_shelf extra, plus a draggable forum button shown only when forum
 * meta-data is set. init reads the shelf, sets runtime window data, builds the views, and then
 * starts ads, the update check and a fetch of generalize data. update handles both upgrade and
 * generalize observables, and a one-shot generalize result can show a red dot on the second tab.
 * Back presses, activity results and tab selection go through the adapter and the pager's current
 * page.
 */
package com.quavivik.contentframe.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.account.AccountManager;
import com.quavivik.ads.module.bulb.SmallBulbOptions;
import com.quavivik.ads.module.bulb.SmallBulbView;
import com.quavivik.ads.module.innerpage.InnerPageActivity;
import com.quavivik.ads.module.innerpage.InnerPageOptions;
import com.quavivik.browser.util.WebViewUtils;
import com.quavivik.common.util.LogUtils;
import com.quavivik.contentframe.R;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.contentframe.module.RuntimeData;
import com.quavivik.contentframe.module.generalize.ClassGeneralize;
import com.quavivik.contentframe.provider.GeneralizeDataProvider;
import com.quavivik.contentframe.ui.adapter.MainTabActivityAdapter;
import com.quavivik.contentframe.ui.base.BaseActivity;
import com.quavivik.contentframe.util.BIUtils;
import com.quavivik.contentframe.util.ManifestInfoUtils;
import com.quavivik.contentframe.util.RuntimeConstantData;
import com.quavivik.framework.automaticupdate.HJCheckUpdate;
import com.quavivik.framework.automaticupdate.listener.VersionUpgradeObserver;
import com.quavivik.js.JSEvent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页
 *
 */
public class MainTabActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, Observer {
    private TabLayout               mTablayout;
    private ViewPager               mViewPager;
    private MainTabActivityAdapter  mMainTabActivityAdapter;
    /**
     * Taken from the intent in init and kept across recreation through saved state; the adapter
     * receives it once, when it is created.
     */
    private Shelf                   shelf;
    /**
     * The forum button, which is both dragged and tapped through a single touch listener.
     */
    private ImageView               floatingView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_public_activity_tabmain);
        init();
    }

    /**
     * circle to save the instance when need to destroy the Activity,
     * Create a object and save when onSaveInstanceState executed
     * From Android SDK
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so restore and init use one name.
        if (null != shelf) {
            //使得shelf初始化数据被保存
            outState.putSerializable("intent_data_shelf", shelf);
        }
    }

    /**
     * circle to restore the instance when need to destroy the Activity,
     * Will save the status when onRestoreInstanceState executed
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring runs after onCreate, so the adapter already built from the intent keeps its
        // shelf; only this field is replaced.
        super.onRestoreInstanceState(savedInstanceState);

        //使得shelf初始化数据被保存
        shelf = (Shelf)savedInstanceState.getSerializable("intent_data_shelf");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("MainTabActivity", "onResume()");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Order matters: shelf must be read before initView passes it to the adapter, and the views
     * must exist before initLibrary, whose observer callback reaches into the tab views.
     */
    protected void init() {
        //获得Activity的Intent
        shelf = (Shelf)getIntent().getSerializableExtra("intent_data_shelf");

     // 初始化Window宽高像素值
        RuntimeData.newInstance(getWindowManager(), ManifestInfoUtils.getMetaDataFromApplication(getApplicationContext()));
        initView();
        initLibrary();
    }

    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.cf_tabmain_viewpage);
        mTablayout = (TabLayout) findViewById(R.id.cf_tabmain_tabs);
        floatingView  = (ImageView) findViewById(R.id.cf_tabmain_bbs);
        // Visibility is decided from manifest meta-data before the touch listener is attached.
        initBBS(floatingView);
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            // sx and sy hold the screen position at touch-down; mx and my hold the latest move
            // position, which is logged on release.
            private float sx = 0;
            private float sy = 0;
            private float mx = 0;
            private float my = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        sx = event.getRawX();
                        sy = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // 浮点数计算 移动的坐标 / 自己View的高宽一半
                        // 减法运算位移坐标
                        mx = event.getRawX();
                        my = event.getRawY();
                        // Lays the view out centred on the finger, using half the width and height
                        // (>> 1). Example: width 100 and raw x 30 give left -20, which becomes 0
                        // with right set to the full width 100; raw x 200 gives left 150 and right
                        // 250. Only the left and top edges are clamped.
                        int left   = (int)(mx - (floatingView.getWidth() >> 1));
                        int top    = (int)(my - (floatingView.getHeight() >> 1));
                        int right  = (int)(mx + (floatingView.getWidth() >> 1));
                        int bottom = (int)(my + (floatingView.getHeight() >> 1));
                        v.layout(left < 0 ? 0 : left, top < 0 ? 0 : top, left < 0 ? floatingView.getWidth() : right, top < 0 ? floatingView.getHeight() : bottom);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        Log.e("MainTabActivity", sx + "|" + mx + "|" + sy + "|" + my);
                        // Down and up positions are compared on the screen, as the view moves with a
                        // drag. Under 10 px on both axes counts as a click, so a drag does not open the forum.
                        if(Math.abs(sx - event.getRawX()) < 10 && Math.abs(sy - event.getRawY()) < 10){
                            onClickedBBS(v);
                        }
                        break;
                    }
                }
                // Returning true consumes every event, so the view gets no ordinary click; a tap
                // is detected on ACTION_UP instead.
                return true;
            }
        });

        // The adapter gets the shelf read in init and supplies pages, tab views, back handling and
        // activity results.
        mMainTabActivityAdapter = new MainTabActivityAdapter(getApplicationContext(), getSupportFragmentManager(), shelf);
        mViewPager.setAdapter(mMainTabActivityAdapter);
        //让ViewPager支持滑动事件
        mTablayout.setupWithViewPager(mViewPager);

        //设置adapter的下面引导条和文字
        mTablayout.setTabsFromPagerAdapter(mMainTabActivityAdapter);
        //设置被选中时Tab下面的横线颜色
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.cf_private_bottom_selected_tab_indicator_color));
        mTablayout.setBackgroundColor(Color.WHITE);
        mTablayout.setOnTabSelectedListener(this);
        //为每个tab设置自定义View
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            //得到每个tab
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            if (null != tab) {
                // Each tab gets the adapter's custom view in its unselected state; onTabSelected
                // and onTabUnselected later recolour its label.
                tab.setCustomView(mMainTabActivityAdapter.getTabView(i,false));
            }
        }
        //默认进来选中学习
        mTablayout.setScrollPosition(1, 0, true);
        mViewPager.setCurrentItem(1);

        // Selecting page 1 and then page 0 leaves page 0 shown, and makes the final move an actual
        // change from another page.
        mTablayout.setScrollPosition(0, 0, true);
        mViewPager.setCurrentItem(0);
    }

    private void initBBS(View view){
        //获取配置项
        String bbsURL = ManifestInfoUtils.getMetaData(this, "HJ_BBS_URL");
        String bbsUA = ManifestInfoUtils.getMetaData(this, "HJ_BBS_UA");
        // The button is hidden when either value is null or empty, or contains the literal text
        // cpz_bbs_url or cpz_bbs_ua; only a fully set pair shows it.
        if (null == bbsURL || null == bbsUA || TextUtils.isEmpty(bbsURL) || TextUtils.isEmpty(bbsUA)
                || bbsURL.contains("cpz_bbs_url")
                || bbsUA.contains("cpz_bbs_ua")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void initLibrary() {
        //广告
        initAds();
        //自动更新
        initHJUpdate();
        //初始化通用设置，请求并存储获取到的新数据
        GeneralizeDataProvider.getNewable(MainTabActivity.this, MainTabActivity.this);

        // Balanced by the unregister in onDestroy; while registered, onLogout finishes this
        // screen.
        AccountManager.instance().registerAccountObserver(this);
    }

    /**
     * 初始化广告
     */
    private void initAds() {
        // The small bulb view is set up for every package except one hard-coded name; the
        // inner-page ad is set up for all packages.
        if(!getPackageName().equals("com.hj.djdry1")){
            //初始化SmallBulbView 红点（小喇叭）
            initSmallBulbView();
        }
        //初始化内页广告
        InnerPageActivity.init(this, ManifestInfoUtils.getMetaData(this, "INNERPAGE_ID"), new InnerPageOptions());
    }

    /**
     * 初始化小喇叭模块
     */
    private final void initSmallBulbView(){
        //添加 SmallBulb 组件
        SmallBulbView smallBulbView = (SmallBulbView) findViewById(R.id.small_bulb_view1);
        SmallBulbOptions smallBulbOptions = new SmallBulbOptions();
        // Turns on the red point, sharing and action-bar flags; the SMALLBULB_ID meta-data passed
        // to init below identifies the unit.
        smallBulbOptions.enableRedPoint = true;
        smallBulbOptions.supportShare  = true;
        smallBulbOptions.isActionBarShown = true;
        //控制弹窗是否穿透（web form专用）
        smallBulbOptions.isPassBack = true;
        //设置默认图片
        smallBulbOptions.defaultBulbImage = BitmapFactory.decodeResource(getResources(), R.mipmap.common_btn_duanwu);
        //设置 JSEvent 回调
        smallBulbOptions.jsEvent = new JSEvent(){
            // The override only calls super, so JS events get the default handling.
            @Override
            public void event_emit(String json, String callback) {
                super.event_emit(json, callback);
            }
        };
        //设置参数
        smallBulbView.setSmallBulbOptions(smallBulbOptions);
        // 在Android: 广告平台侧创建的应用中加上<meta-data in manifest>
        smallBulbView.init(ManifestInfoUtils.getMetaData(this, "SMALLBULB_ID"), MainTabActivity.this);
    }

    /**
     * 初始化升级
     */
    private void initHJUpdate() {
        // The checker gets the launch icon and app name, then checks the version using the
        // HJ_UPDATE_ALIAS meta-data value.
        HJCheckUpdate checkUpdate = new HJCheckUpdate(getApplicationContext(), R.mipmap.cf_launch_icon, getResources().getString(R.string.cf_private_titlebar_app_name));
        checkUpdate.checkVersion(ManifestInfoUtils.getMetaData(getApplicationContext(), "HJ_UPDATE_ALIAS"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the adapter's pages can react to activities they started.
        mMainTabActivityAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends the account callbacks, such as onLogout, for this instance.
        AccountManager.instance().unRegisterAccountObserver(this);
        //释放所有webView的回调
        WebViewUtils.releaseAllWebViewCallback();
    }

    @Override
    public void onBackPressed() {
        // On page 1 the adapter handles the back press first; if it returns false, this screen
        // finishes. On any other page the base class handles it, and double-press exit is enabled
        // below.
        if (mViewPager.getCurrentItem() == 1) {
            if (!mMainTabActivityAdapter.onBackPressed()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean enableExitByDoubleClicked(){
        return true;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs are told apart by their label text, compared with string resources, not by index.
        // The learning label moves to page 0 and the more label to page 1, each logging its own BI
        // event.
        if (null != tab && null != tab.getCustomView()) {
            //得到每个tab上的文本
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.cf_bottom_text);
            //设置选中字体颜色
            tabText.setTextColor(getResources().getColor(R.color.cf_private_bottom_text_color_focus));
            //学习和更多页面切换
            if (tabText.getText().equals(getResources().getString(R.string.main_tab_learning))) {
                mViewPager.setCurrentItem(0);
                BIUtils.onEvent(this, "tab_book", null);
            }
            if (tabText.getText().equals(getResources().getString(R.string.main_tab_more))) {
                mViewPager.setCurrentItem(1);
                BIUtils.onEvent(this, "tab_more", null);
            }
            //让小红点脚标消失
            tab.getCustomView().findViewById(R.id.cf_bottom_new_icon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only the label colour is reset; the red dot hidden on selection is not shown again here.
        if (null != tab && null != tab.getCustomView()) {
            //得到每个tab上的文本
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.cf_bottom_text);
            //设置未选中字体颜色
            tabText.setTextColor(getResources().getColor(R.color.cf_private_bottom_text_color));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Logging out closes the home screen.
        finish();
    }

    /**
     * 处理自动升级及推广数据的观察回调
     */
    @Override
    public void update(Observable observable, Object data) {
        LogUtils.d("update..............." + observable.getClass().getName());
        if (observable instanceof VersionUpgradeObserver) {
            if (data instanceof Integer && -999 == (Integer) data) {

            }
        } else {
            //转换数据
            observable.deleteObserver(this);
            if (data instanceof ClassGeneralize) {
                ClassGeneralize classGeneralize = (ClassGeneralize) data;
                // By operator precedence this reads (value present and has an update) or first
                // launch. Either case shows the red dot on tab index 1, which needs the custom
                // view set in initView.
                if ((null != classGeneralize.getValue()) && classGeneralize.getValue().isHasUpdate()
                        || RuntimeConstantData.isFirstLaunch) {
                    //显示小红点
                    mTablayout.getTabAt(1).getCustomView().findViewById(R.id.cf_bottom_new_icon).setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /** 设置界面 */
    public void onClickedSetting(View view) {
        // Opens settings, then logs setting_click with triggerpath set to book.
        Intent gotoSetting = new Intent();
        gotoSetting.setClass(MainTabActivity.this, SettingGlobeActivity.class);
        startActivity(gotoSetting);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("triggerpath", "book");
        BIUtils.onEvent(this, "setting_click", properties);
    }

    /** 论坛界面 */
    public void onClickedBBS(View view) {
        // Public with a View parameter, and also called from the forum button's touch listener on
        // a tap. The forum URL and user agent are read again from meta-data and passed as the
        // HJ_BBS_URL and HJ_BBS_UA extras.
        Intent intent = new Intent();
        intent.setClass(MainTabActivity.this, BBSActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("HJ_BBS_URL", ManifestInfoUtils.getMetaData(MainTabActivity.this, "HJ_BBS_URL"));
        bundle.putString("HJ_BBS_UA", ManifestInfoUtils.getMetaData(MainTabActivity.this, "HJ_BBS_UA"));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
