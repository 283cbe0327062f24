/*
 * Holds the settings for one browser page. These cover whether the action bar, share menu and
 * loading bar are shown, plus the title, back pass-through, full-screen support, account-login
 * skipping, status bar color, tag, source, action bar and icon options, and a lifecycle callback.
 * Instances are read-only and come only from WebBrowserOptionsBuilder, whose build copies the
 * builder's current values into the private constructor. HJWebBrowserSDK keeps one instance as the
 * global default. To derive a per-page copy, it feeds every getter except getTag into a new
 * builder.
 */
package com.quavivik.browser;

public class WebBrowserOptions {

    private boolean mIsShowShareMenu;
    private boolean mIsShowActionBar;
    private boolean mIsPassBack;
    private String mWebBrowserTitle;
    private boolean mIsShowLoadingProgressBar;
    private boolean mIsSupportFullScreen;
    private WebBrowserLifeCycleCallback mWebBrowserLifeCycleCallback;
    private boolean mIsSkipAccountLogin;
    /**
     * Per-page key. HJWebBrowserSDK.start sets it to the page url when it derives options from the
     * global ones.
     */
    private String mTag;
    private String mSource;
    private ActionBarOptions mActionBarOptions;
    private ActionBarIconOptions mActionBarIconOptions;
    /**
     * Color int, passed through as given; it is 0 when the builder never sets it.
     */
    private int mStatusBarColor;
    
    /**
     * Private, so only the builder can create options. The parameter order must match the argument
     * list in build, because several neighbouring parameters share the type boolean or String and
     * a swap would still compile.
     */
    private WebBrowserOptions(boolean isShowShareMenu,
             boolean isShowActionBar,
             boolean isPassBack,
             String webBrowserTitle,
             boolean isShowLoadingProgressBar,
             boolean isSupportFullScreen,
             WebBrowserLifeCycleCallback webBrowserLifeCycleCallback,
             boolean isSkipAccountLogin,
             String tag ,
             String source,
             ActionBarOptions actionBarOptions,
             ActionBarIconOptions actionBarIconOptions,
             int statusBarColor) {
        this.mIsShowShareMenu = isShowShareMenu;
        this.mIsShowActionBar = isShowActionBar;
        this.mIsPassBack = isPassBack;
        this.mWebBrowserTitle = webBrowserTitle;
        this.mIsShowLoadingProgressBar = isShowLoadingProgressBar;
        this.mIsSupportFullScreen = isSupportFullScreen;
        this.mWebBrowserLifeCycleCallback = webBrowserLifeCycleCallback;
        this.mIsSkipAccountLogin = isSkipAccountLogin;
        this.mTag = tag;
        this.mSource = source;
        this.mActionBarOptions = actionBarOptions;
        this.mActionBarIconOptions = actionBarIconOptions;
        this.mStatusBarColor = statusBarColor;
    }

    public boolean isShowShareMenu() {
        return mIsShowShareMenu;
    }

    public boolean isShowActionBar() {
        return mIsShowActionBar;
    }

    public boolean isPassBack() {
        return mIsPassBack;
    }

    public String getWebBrowserTitle() {
        return mWebBrowserTitle;
    }

    public boolean isShowLoadingProgressBar() {
        return mIsShowLoadingProgressBar;
    }

    public boolean isSupportFullScreen() {
        return mIsSupportFullScreen;
    }

    public boolean isSkipAccountLogin() {
        return mIsSkipAccountLogin;
    }

    public ActionBarIconOptions getActionBarIconOptions() {
        return mActionBarIconOptions;
    }
    
    public WebBrowserLifeCycleCallback getWebBrowserLifeCycleCallback() {
        return mWebBrowserLifeCycleCallback;
    }
    
    public String getTag() {
        return mTag;
    }
    
    public String getSource() {
        return this.mSource;
    }
    
    public ActionBarOptions getActionBarOptions() {
        return this.mActionBarOptions;
    }

    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    /**
     * Mutable builder: each setter stores one value and returns the builder for chaining. Any
     * value never set keeps its Java default (false, null or 0). The same builder can be built
     * more than once; each build captures the values at that moment, so later setter calls do not
     * alter options already built.
     */
    public static class WebBrowserOptionsBuilder {
        private boolean mNestedIsShowShareMenu;
        private boolean mNestedIsShowActionBar;
        private boolean mNestedIsPassBack;
        private String mNestedWebBrowserTitle;
        private boolean mNestedIsShowLoadingProgressBar;
        private boolean mNestedIsSupportFullScreen;
        private WebBrowserLifeCycleCallback mNestedWebBrowserLifeCycleCallback;
        private boolean mNestedIsSkipAccountLogin;
        private ActionBarIconOptions mNestedActionBarIconOptions;
        private String mNestedTag;
        private String mNestedSource;
        private ActionBarOptions mNestedActionBarOptions;
        private int mNestedStatusBarColor;
        /**
         * Feeds the share-menu flag that options expose through isShowShareMenu; HJWebBrowserSDK
         * copies it back from there.
         */
        public WebBrowserOptionsBuilder setIsShareDefaultMenu(
                boolean isShowShareMenu) {
            this.mNestedIsShowShareMenu = isShowShareMenu;
            return this;
        }

        public WebBrowserOptionsBuilder setIsPassBack(
                boolean isPassBack) {
            this.mNestedIsPassBack = isPassBack;
            return this;
        }

        public WebBrowserOptionsBuilder setIsShowActionBar(
                boolean isShowActionBar) {
            this.mNestedIsShowActionBar = isShowActionBar;
            return this;
        }

        public WebBrowserOptionsBuilder setWebBrowserTitle(
                String webBrowserTitle) {
            this.mNestedWebBrowserTitle = webBrowserTitle;
            return this;
        }

        public WebBrowserOptionsBuilder setIsShowLoadingProgressBar(
                boolean isShowLoadingProgressBar) {
            this.mNestedIsShowLoadingProgressBar = isShowLoadingProgressBar;
            return this;
        }
        
        public WebBrowserOptionsBuilder setWebBrowserLifeCycleCallback(
                WebBrowserLifeCycleCallback webBrowserLifeCycleCallback) {
            this.mNestedWebBrowserLifeCycleCallback = webBrowserLifeCycleCallback;
            return this;
        }

        public WebBrowserOptionsBuilder setIsSupportFullScreen(
                boolean isSupportFullScreen) {
            this.mNestedIsSupportFullScreen = isSupportFullScreen;
            return this;
        }

        public WebBrowserOptionsBuilder setIsSkipAccountLogin(
                boolean isSkipAccountLogin) {
            this.mNestedIsSkipAccountLogin = isSkipAccountLogin;
            return this;
        }
        
        public WebBrowserOptionsBuilder setTag(String tag) {
            this.mNestedTag = tag;
            return this;
        }

        public WebBrowserOptionsBuilder setSource(String source) {
            this.mNestedSource = source;
            return this;
        }
        
        public WebBrowserOptionsBuilder setActionBarOptions(ActionBarOptions actionBarOptions) {
            this.mNestedActionBarOptions = actionBarOptions;
            return this;
        }
        
        public WebBrowserOptionsBuilder setActionBarIconOptions(ActionBarIconOptions actionBarIconOptions) {
            this.mNestedActionBarIconOptions = actionBarIconOptions;
            return this;
        }

        public WebBrowserOptionsBuilder setStatusBarColor(int statusBarColor) {
            this.mNestedStatusBarColor = statusBarColor;
            return this;
        }

        /**
         * Arguments follow the constructor's parameter order one to one. A new setting needs a
         * builder field, a constructor parameter, a getter, and a copy line in
         * HJWebBrowserSDK.start if derived options should carry it.
         */
        public WebBrowserOptions build() {
            return new WebBrowserOptions(
                    mNestedIsShowShareMenu, 
                    mNestedIsShowActionBar,
                    mNestedIsPassBack,
                    mNestedWebBrowserTitle,
                    mNestedIsShowLoadingProgressBar,
                    mNestedIsSupportFullScreen,
                    mNestedWebBrowserLifeCycleCallback,
                    mNestedIsSkipAccountLogin,
                    mNestedTag,
                    mNestedSource,
                    mNestedActionBarOptions,
                    mNestedActionBarIconOptions,
                    mNestedStatusBarColor);
        }
    }
}
