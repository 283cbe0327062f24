/*
 * Exposes native handlers to page JavaScript. Each @JavascriptInterface method receives a JSON
 * string and the name of a JS callback from the page. Most handlers pair a fresh request model
 * with its matching processor and pass both, along with the raw json and the callback, to
 * runJSEvent inherited from JSEvent. Each call therefore gets new objects, and no state is kept
 * between calls. HJWebBrowserSDK uses this class as the default bridge and accepts subclasses that
 * add further handlers.
 */
package com.quavivik.browser;

import android.webkit.JavascriptInterface;

import com.quavivik.browser.model.CheckAppExistData;
import com.quavivik.browser.model.HideLoadingData;
import com.quavivik.browser.model.ServiceEnvironment;
import com.quavivik.browser.model.ServiceLogin;
import com.quavivik.browser.model.ServiceRefreshToken;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShowLoadingData;
import com.quavivik.browser.processor.CheckAppExistDataProcessor;
import com.quavivik.browser.processor.HideLoadingDataProcessor;
import com.quavivik.browser.processor.ServiceEnvironmentDataProcessor;
import com.quavivik.browser.processor.ServiceLoginDataProcessor;
import com.quavivik.browser.processor.ServiceRefreshTokenDataProcessor;
import com.quavivik.browser.processor.ShareInfoDataProcessor;
import com.quavivik.browser.processor.ShowLoadingDataProcessor;
import com.quavivik.common.util.LogUtils;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;

public class WebBrowserJSEvent extends JSEvent {

    /**
     * 登录接口
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_login(String json, String callback) {
        runJSEvent(json, callback, new ServiceLogin(), new ServiceLoginDataProcessor());
    }

    /**
     * 分享接口
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_share(String json, String callback) {
        // Logs the incoming share payload together with the callback name, then dispatches like
        // the other handlers.
        LogUtils.i(json + ",callback:" + callback);
        runJSEvent(json, callback, new ShareInfo(), new ShareInfoDataProcessor());
    }

    /**
     * 获取环境信息接口
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_getEnvironment(String json, String callback) {
        runJSEvent(json, callback, new ServiceEnvironment(), new ServiceEnvironmentDataProcessor());
    }

    /**
     * 刷新token 接口
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_refreshToken(String json, String callback) {
        runJSEvent(json, callback, new ServiceRefreshToken(), new ServiceRefreshTokenDataProcessor());
    }

    /**
     * 获取帐号环境信息接口，始终回调 status 0
     *
     * @param json
     * @param callback <pre>{@code
     *                         {
     *                         "status": 0
     *                         }
     *                         }
     * </pre>
     */
    @JavascriptInterface
    public void account_getEnvironment(String json, String callback) {
        // Ignores the json argument and answers at once with a status-only JSON built by JSONUtil,
        // so the reply does not depend on what the page sends.
        String jsonParams = JSONUtil.getInstance().addStatus(0).build();

        // Replies directly through the inherited mJSCallback using the callback name the page
        // supplied, with no model or processor involved.
        callJSMethod(mJSCallback, callback, jsonParams);

        LogUtils.i(jsonParams);

    }

    /**
     * 查询本地app是否存在
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_isAppExist(String json, String callback) {
        runJSEvent(json, callback, new CheckAppExistData(), new CheckAppExistDataProcessor());
    }

    /**
     * 隐藏加载框
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_hideLoading(String json, String callback) {
        runJSEvent(json, callback, new HideLoadingData(), new HideLoadingDataProcessor());
    }
    
    /**
     * 显示加载框
     *
     * @param json
     * @param callback
     */
    @JavascriptInterface
    public void service_showLoading(String json, String callback) {
        runJSEvent(json, callback, new ShowLoadingData(), new ShowLoadingDataProcessor());
    }
}
