/*
 * Shows the ads SDK's splash view at launch while a background thread parses the bundled book list
 * from assets, writes the books and their contents to the database, and stores shelf settings in
 * user preferences. When the splash is dismissed, jump sends a user who is not logged in to the
 * login screen; otherwise it opens the guide screen or the main tab screen. A later login callback
 * takes the guide-or-main path. Both destinations first join the book thread, then pass the shelf
 * it built as the intent_data_shelf extra and finish this screen. The shelf field is shared by the
 * thread, the navigation methods and the saved state.
 */
package com.quavivik.contentframe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.quavivik.account.AccountManager;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.ads.api.entity.HJAdsItem;
import com.quavivik.ads.module.splash.SplashOptions;
import com.quavivik.ads.module.splash.SplashView;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.contentframe.R;
import com.quavivik.contentframe.data.converter.ContentConverter;
import com.quavivik.contentframe.data.converter.IConverter;
import com.quavivik.contentframe.data.converter.ShelfConverter;
import com.quavivik.contentframe.data.modle.Book;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.contentframe.db.DbOpenHelper;
import com.quavivik.contentframe.module.Content;
import com.quavivik.contentframe.ui.base.BaseActivity;
import com.quavivik.contentframe.util.BIUtils;
import com.quavivik.contentframe.util.ManifestInfoUtils;
import com.quavivik.contentframe.util.RuntimeConstantData;
import com.quavivik.contentframe.util.UserPreference;
import com.quavivik.gl.ClassService;
import com.quavivik.pushsdk.PushSdkProvider;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 加载页面
 *
 */

public class LoadingActivity extends BaseActivity {
    private static final String TAG           = "LoadingActivity";
    //书架实例，包含一个或多个Book
    private Shelf               shelf;
    /**
     * Created and started in onCreate before the splash view and the account observer are set up,
     * so the join in waitForBooks has a thread to wait on.
     */
    private InitBooksThread     initBooksThread;
    private SplashView          splashView;
    /**
     * Holds the activity itself, captured at construction; the book thread also uses it when
     * saving preferences.
     */
    private Context             mContext      = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //启动服务
        startService(new Intent(this, ClassService.class));
        requestAccountsPermission();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_public_activity_loading);
        BIUtils.initThirdPartParam(mContext);
        MobclickAgent.updateOnlineConfig(this); //此方法可以更新友盟数据
        MobclickAgent.setDebugMode(false);
        //加载用户兴趣选择
        UserPreference.loadPreference(mContext);

        //启动新线程，初始化书籍数据
        initBooksThread = new InitBooksThread(LoadingActivity.this);
        // The thread assigns the shelf field, which both jump targets put into their intents
        // once it has ended.
        initBooksThread.start();
        //初始化闪屏模块
        initSplashView();
        //配置返回键的回调
        HJWebBrowserSDK.getInstance().setBackPressedCallback(new HJWebBrowserSDK.BackPressedCallback() {
            // Any back press inside the SDK's web browser finishes this loading screen, and false
            // is returned to the SDK afterwards.
            @Override
            public boolean onBackPressed(WebView webView) {
                finish();
                return false;
            }
        });
        //注册账号监听器
        AccountManager.instance().registerAccountObserver(this);
    }

    /**
     * circle to save the instance when need to destroy the Activity,
     * Create a object and save when onSaveInstanceState executed
     * From Android SDK
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // shelf stays null until the book thread assigns it, so an early save stores nothing; the
        // key Shelf is separate from the intent_data_shelf extra passed onward.
        if (null != shelf) {
            //使得shelf初始化数据被保存
            outState.putSerializable("Shelf", shelf);
        }
    }

    /**
     * circle to restore the instance when need to destroy the Activity,
     * Will save the status when onRestoreInstanceState executed
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has already started a new book thread, which also assigns shelf.
        super.onRestoreInstanceState(savedInstanceState);
        //使得shelf初始化数据被保存
        shelf = (Shelf) savedInstanceState.getSerializable("Shelf");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the splash countdown only if onPause paused it, so the first resume after
        // creation leaves the running timer alone.
        if(null != splashView && splashView.isTimerPaused()){
            splashView.restartTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null != splashView){
            // Pauses the splash countdown while this screen is hidden; onResume restarts it.
            splashView.pauseTimer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the base class's double-press exit; false is returned for every
        // key, and super is never called.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            exitByDoubleClick();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate, so the account manager stops calling
        // back into this instance.
        AccountManager.instance().unRegisterAccountObserver(this);
    }

    @Override
    protected boolean enableExitByDoubleClicked() {
        return true;
    }

    @Override
    public void onLogin(UserInfo userInfo) {
        // Binds push messages to the user's id as text, then goes to the guide or main screen. A
        // login reported while this screen is registered moves on whether or not this is the first
        // launch.
        PushSdkProvider.setAlias(this, String.valueOf(userInfo.getUserId()));
        jumpGuideOrMain();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Clears the push alias that onLogin set.
        PushSdkProvider.unSetAlias(this);
    }

    /**
     * 初始化闪屏模块
     */
    private final void initSplashView(){
        splashView = (SplashView) findViewById(R.id.splash_splashview);
        splashView.getLogoLayout().setVisibility(View.GONE);
        SplashOptions splashOptions = new SplashOptions();
        // Dismissal of the splash is the only trigger here for leaving this screen; ad clicks are
        // ignored.
        splashOptions.mSplashViewListener = new SplashView.SplashViewListener() {
            @Override
            public void onDismiss() {
                jump();
            }

            @Override
            public void onClick(HJAdsItem adsItem) {
            }
        };
        splashView.setSplashOptions(splashOptions);
        // 在Android: 广告平台侧创建的应用中加上<meta-data in manifest>
        splashView.init(LoadingActivity.this, ManifestInfoUtils.getMetaData(LoadingActivity.this, "SPLASH_ID"));
    }

    /**
     * 应用启动跳转
     */
    private void jump(){
        // Outcomes: without a login, either branch opens the login screen. A logged-in first
        // launch goes through jumpGuideOrMain, which may show the guide. A logged-in later launch
        // goes straight to the main tabs.
        if (RuntimeConstantData.isFirstLaunch) {
            if(!AccountManager.instance().isLogin()){
                HJAccountSDK.startLogin(LoadingActivity.this);
            }else{
                jumpGuideOrMain();
            }
        } else {
            if(!AccountManager.instance().isLogin()){
                HJAccountSDK.startLogin(LoadingActivity.this);
            }else{
                intentTOMainActivity();
            }
        }
    }

    private void jumpGuideOrMain(){
        //不显示推广,跳转主界面
        if(!isShowSpread()){
            intentTOMainActivity();
        }else{
            //跳转导航页面
            intentToGuiderActivity();
        }
    }

    /**
     * 是否显示推广
     *
     * @return
     */
    private boolean isShowSpread() {
        // Reads the boolean meta-data HJ_SPREAD_LOAD from this app's own manifest entry. An absent
        // key gives false from Bundle.getBoolean, and a failed package lookup also gives false;
        // both route to the main tabs.
        boolean isSpreadLoad;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            isSpreadLoad = appInfo.metaData.getBoolean("HJ_SPREAD_LOAD");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isSpreadLoad = false;
        }
        return isSpreadLoad;
    }

    /**
     * 跳转主界面
     */
    private void intentTOMainActivity() {
        waitForBooks();
        Intent intent = new Intent(LoadingActivity.this, MainTabActivity.class);
        // MainTabActivity reads this extra under the same key in its init.
        intent.putExtra("intent_data_shelf", shelf);
        startActivity(intent);
        finish(); //Activity 滞空,清除后台回退的功能
    }

    /**
     * Waits for the book thread, so the shelf is whole before it goes into an intent.
     */
    private void waitForBooks() {
        try {
            // join blocks the caller until run returns. If the wait is interrupted, the trace is
            // printed and navigation goes ahead with whatever shelf holds at that moment.
            initBooksThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转导航页面
     */
    private void intentToGuiderActivity() {
        waitForBooks();
        Intent intent = new Intent(LoadingActivity.this, GuideActivity.class);
        // GuideActivity receives the shelf under the same extra key as the main screen.
        intent.putExtra("intent_data_shelf", shelf);
        startActivity(intent);
        finish(); //Activity 销毁
    }

    /**
     * 6.0以下系统 获取账号的权限会在安装应用的时候提示给用户 而6.0以上 需要运行时
     * 所以在应用一进来时 先请求权限
     *
     */
    public final void requestAccountsPermission() {
        // The catch ignores any failure, including these methods being absent before API 23, so
        // startup continues; request code 1 tags the request.
        try {
            int hasAccountsPermission = checkSelfPermission(android.Manifest.permission.GET_ACCOUNTS);
            //没有权限
            if (hasAccountsPermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限 requestCode
                requestPermissions(new String[]{android.Manifest.permission.GET_ACCOUNTS}, 1);
            }
        } catch (Throwable t) {

        }
    }


    /**
     * 初始化书籍数据扩展类
     */
    class InitBooksThread extends Thread {
        private Context context;


        /**
         * Stores the passed context for the database helper calls in loadData.
         */
        public InitBooksThread(Context context) {
            WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
            this.context = contextWeakReference.get();
        }

        @Override
        public void run() {
            // loadData must run first, because saveShelfToPreference reads the shelf it assigns.
            loadData();
            saveShelfToPreference();
            UserPreference.savePreference(mContext);

        }

        /**
         * 加载数据到数据库
         */
        protected void loadData() {

            // This helper, built on the thread's context, does the inserts; the fallback branch
            // builds another helper on the application context.
            DbOpenHelper dbOpenHelper = new DbOpenHelper(context);

            try {
                // Parses the bundled books_frame.xml from assets, and the resulting Shelf becomes
                // the shared field.
                shelf = ShelfConverter.getInstance().parser(getAssets().open("books_frame.xml"), IConverter.ParserType.XML, null);
                //将shelf中的Books写入数据库
                boolean result = dbOpenHelper.insertBooks(context, shelf);
                // The insert result picks the branch. If it is true, each book's content file,
                // named by getContentName and also in assets, is parsed and stored under the id
                // looked up by book name. If it is false, the shelf's books are replaced with
                // those already in the database.
                if (result) {
                    List<Book> bookList = shelf.getBooks();
                    for (Book book : bookList) {
                        dbOpenHelper.getBooks(context);
                        Content content = new ContentConverter().parser(getAssets().open(book.getContentName()), IConverter.ParserType.XML, null);
                        dbOpenHelper.insertContent(context, content, dbOpenHelper.getBookId(context, book.getName()));
                    }
                } else {
                    shelf.setBooks(new DbOpenHelper(getApplicationContext()).getBooks(getApplicationContext()));
                }
            } catch (IOException e) {
                // An IO failure is only printed; shelf keeps whatever value it had when the
                // exception was thrown.
                e.printStackTrace();
            }
        }

        /*
      将解析到的书架信息保存到用户偏好
	*/
        public void saveShelfToPreference() {

            // Copies shelf-wide settings into UserPreference's static fields, converting the page
            // type with Integer.valueOf. It always turns the cover-type flag off before saving.
            UserPreference.VALUE_BOOK_PAGE_TYPE = Integer.valueOf(shelf.getType());
            UserPreference.VALUE_BOOK_LANGUAGE = shelf.getLanguage();
            UserPreference.VALUE_BOOKS_NAME = shelf.getName();
            UserPreference.VALUE_IS_SHOWING_COVER_TYPE = false;
            UserPreference.savePreference(mContext);

            Log.i(TAG, "xmlParse_saveXml2DB");
        }

    }
}
