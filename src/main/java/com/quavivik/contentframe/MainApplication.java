/*
 * Application entry point that configures the app's SDKs when a process starts. attachBaseContext
 * installs MultiDex before onCreate runs. onCreate first does setup needed in every process
 * (download database name, runtime manager, cache root, push, analytics), then returns early
 * unless the process is the main one, found by matching the running process name against the
 * package name. Only the main process goes on to set up accounts, the web browser, the BI handler,
 * ads, download constants and the parsing of the bundled frame XML, logging elapsed milliseconds
 * at two points.
 */
package com.quavivik.contentframe;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.account.AccountOption;
import com.quavivik.account.AccountRunTime;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.ads.HJAdsManager;
import com.quavivik.ads.module.bindinstall.BindInstallManager;
import com.quavivik.bisdk.analytics.AnalyticsAgent;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.common.util.LogUtils;
import com.quavivik.contentframe.agent.ContentAppBIHandler;
import com.quavivik.contentframe.data.converter.ContentConverter;
import com.quavivik.contentframe.data.converter.IConverter;
import com.quavivik.contentframe.provider.EnvironmentProvider;
import com.quavivik.contentframe.util.ManifestInfoUtils;
import com.quavivik.contentframe.util.RuntimeConstantData;
import com.quavivik.download.DownloadConfiguration;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.framework.bi.BIIntruder;
import com.quavivik.gl.g;
import com.quavivik.pushsdk.ApplicationParticipant;
import com.quavivik.pushsdk.PushSdkProvider;

import java.io.IOException;

public class MainApplication extends Application {


    @Override
    public void onCreate() {

        new g();
        super.onCreate();
        long startTime = System.currentTimeMillis();
        DownloadConfiguration.setDBName("cf_downlaods");
        RunTimeManager.instance().init(MainApplication.this, "1.0.0", ManifestInfoUtils.getMetaData(this, "UMENG_CHANNEL"));
        RunTimeManager.instance().load(AccountRunTime.class, AccountRunTime.instance());
        String packageLastSegment = getPackageLastSegment();
        // 校验缓存根目录是否存在
        EnvironmentProvider.initCachePath(packageLastSegment);
        new ApplicationParticipant().onCreate(getApplicationContext(), PushSdkProvider.isMiui(), R.raw.globe);
        AnalyticsAgent.init(this);
        AnalyticsAgent.setDebugMode(false);
        String currentProcName = getCurProcessName(this);
        // Everything below runs only in the main process; other processes, such as one named with
        // a :remote suffix, stop after push and analytics setup.
        if (!isMainProcess(currentProcName)) {
            return;
        }
        //初始化HJAccount
        AccountOption option = new AccountOption.AccountOptionBuilder()
                .setTrial(true)
                .setMailRegisterDisabled(true)
                .setRegisterSkipInterest(true)
                .setSavePassword(false)
                .setShowCloseButton(true)
                .setIsSupportFullScreen(false)
                .setContentAppName(getString(R.string.app_name))
                .setContentAppLogoNameFromAsset("icon.png")
                .setHideWeChat(true)
                .build();
        HJAccountSDK.init(this, option);
        //web初始化

        ActionBarOptions actionBarOptions = new ActionBarOptions.ActionBarOptionsBuilder()
                .setHeight(48)
                .setIconColor(Color.WHITE)
                .setBackgroundColor(getResources().getColor(R.color.black))
                .setTitleColor(Color.WHITE)
                .build();

        WebBrowserOptions browserOptions = new WebBrowserOptions.WebBrowserOptionsBuilder()
                .setWebBrowserTitle("")
                .setIsPassBack(false)
                .setIsShareDefaultMenu(true)
                .setIsShowActionBar(true)
                .setIsShowLoadingProgressBar(true)
                .setActionBarOptions(actionBarOptions)
                .build();

        HJWebBrowserSDK.getInstance()
                .init(this, browserOptions);
        long endTime = System.currentTimeMillis();
        // This interval covers setup from the start of onCreate up to browser initialisation.
        Log.e("MainApplication", "use :" + (endTime - startTime));
        // 为BIIntruder设置事件处理类
        BIIntruder.instance().setHandler(ContentAppBIHandler.instance());

        // 投放FirstLaunch
        RuntimeConstantData.isFirstLaunch = EnvironmentProvider.isFirstStart(this);

        HJAdsManager.getInstance().init(this);
        BindInstallManager.init(this, "716");

        // Both are static fields filled only here, so code reading them must run after onCreate in
        // the main process; other processes never get them set by this method.
        ConstantData.OLD_RESOURCE_PATH_NAME = getPackageLastSegment();

        ConstantData.DOWNLOAD_AUTHORITY = getPackageName();

        String downloadAppId = ManifestInfoUtils.getMetaData(this, "DOWNLOAD_APPID");

        LogUtils.d("Download KEY" + downloadAppId);

        try {
            // Parses the bundled frame definition once at startup; a missing or unreadable asset
            // is only printed, and startup continues.
            new ContentConverter().parser(getAssets().open("book1_frame.xml"), IConverter.ParserType.XML, null);

        } catch (IOException e) {
            e.printStackTrace();
        }

        long frameParsedTime = System.currentTimeMillis();
        // Measured from the same start time, so this includes the first interval plus the ads
        // setup and frame parsing.
        Log.e("MainApplication", "use :" + (frameParsedTime - startTime));

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context exists, and before onCreate so classes in secondary
        // dex files can be loaded there.
        MultiDex.install(this);
    }


    // 包名最后一段
    private String getPackageLastSegment() {
        // For a name like com.example.app this returns app; with no dot, lastIndexOf gives -1 and
        // the whole name is returned.
        String packageName = getPackageName();
        int index = packageName.lastIndexOf('.');
        return packageName.substring(index + 1);

    }

    /**
     * True only for a non-empty name without the :remote suffix that equals the package name
     * ignoring case, so any other named subprocess also counts as non-main.
     */
    private boolean isMainProcess(String procName) {
        if (!TextUtils.isEmpty(procName) &&
                !procName.endsWith(":remote")) {
            return procName.equalsIgnoreCase(getPackageName());
        }
        return false;
    }

    /**
     * Finds this pid among the running processes; if none matches, or the lookup throws (for
     * example when the process list is null), it falls back to the package name, which makes the
     * caller treat the process as main.
     */
    private static String getCurProcessName(Context context) {

        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            LogUtils.d("MainApplication", e.getMessage());
        }
        return context.getPackageName();
    }
}
