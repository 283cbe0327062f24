/*
 * Stand-in for the maker's framework library (com.quavivik.framework.app), which can't be had:
 * the process-wide runtime that holds the application context, version and channel, the
 * runtimes that other libraries load, the user agent and the server environment.
 */
package com.quavivik.framework.app;

import android.content.Context;
import android.os.Build;

import com.quavivik.common.util.PackageUtils;

import java.util.HashMap;
import java.util.Map;

public class RunTimeManager {

    /** Application meta-data that picks the servers: "alpha", "beta", else release. */
    public static final String META_ENVIRONMENT = "HJ_ENVIRONMENT";

    public enum Environment {
        ENV_ALPHA, ENV_BETA, ENV_RELEASE
    }

    private static final RunTimeManager INSTANCE = new RunTimeManager();

    private final Map<Class<?>, Object> mRunTimes = new HashMap<Class<?>, Object>();
    private Context mContext;
    private String mVersion;
    private String mChannel;

    public static RunTimeManager instance() {
        return INSTANCE;
    }

    public void init(Context context, String version, String channel) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mVersion = version;
        mChannel = channel;
    }

    /** Keeps a library's runtime for the life of the process, one per class. */
    public synchronized <T> void load(Class<T> clazz, T runTime) {
        mRunTimes.put(clazz, runTime);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /** "<package>/<version> (Android <release>) <channel>", with no ';' so that a cookie value carries it whole. */
    public String getUserAgent() {
        String pkg = mContext == null ? "" : mContext.getPackageName();
        return pkg + "/" + mVersion + " (Android " + Build.VERSION.RELEASE + ") " + mChannel;
    }

    public Environment getEnvironment() {
        String env = mContext == null ? null : PackageUtils.getMetaData(mContext, META_ENVIRONMENT);
        if ("alpha".equalsIgnoreCase(env)) {
            return Environment.ENV_ALPHA;
        }
        if ("beta".equalsIgnoreCase(env)) {
            return Environment.ENV_BETA;
        }
        return Environment.ENV_RELEASE;
    }
}
