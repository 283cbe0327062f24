/*
 * Checks whether a package is installed by asking the PackageManager for its application info,
 * with GET_UNINSTALLED_PACKAGES included in the lookup flags.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用app帮助类
 */
public class AppUtil {
	
    /**
     * 判断app是否安装
     * @param context 上下文
     * @param pkgName app的包名
     * @return 是否已安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        boolean flag = false;
        // Null or empty names return false without touching the PackageManager.
        if (pkgName == null || "".equals(pkgName)) {
            return flag;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null){
            	packageManager.getApplicationInfo(pkgName,
            			PackageManager.GET_UNINSTALLED_PACKAGES);
            }
            // Reached whenever the lookup throws nothing, which also covers a null PackageManager.
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }
}
