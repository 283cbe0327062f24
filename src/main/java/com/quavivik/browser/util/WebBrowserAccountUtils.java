/*
 * Prepares a WebView for account-bound pages by writing auth and user-agent cookies, loading URLs
 * with token and user-agent headers, and recovering when the page lands on the expired-token URL.
 * handleWebAccountInfoCookie is the entry point: for a logged-in user it requests a club auth
 * cookie, writes it for the returned domains and stores those domains under js_web_view_domains,
 * which isTrustedUrl and removeCookie later read. interceptUrl posts the expired-page handling to
 * the main thread.
 */
package com.quavivik.browser.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.quavivik.browser.R;
import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.common.util.LogUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.framework.preference.PreferenceHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * webview账户工具类
 * 
 *
 */
public class WebBrowserAccountUtils {
	public static final String ACCESS_TOKEN = "access_token";
	public static final String INVALID_TOKEN_ERROR_URL = "pass.company.example/m/expired.aspx";
	public static final String HJ_USER_AGENT = "HJUserAgent";
	/**
	 * Preference key for the comma-joined list of domains that last received the auth cookie.
	 */
	public static final String JS_WEB_VIEW_DOMAINS = "js_web_view_domains";
	
	/**
	 * 处理cookie
	 * 
	 * @param activity
	 * @param webView
	 * @param currentUrl
	 * @param onLoadUrlListener
	 */
	public static void handleWebAccountInfoCookie(final Activity activity, final WebView webView, final String currentUrl, OnLoadUrlListener onLoadUrlListener) {
		// For a logged-in user nothing is loaded here: the auth callback writes cookies and
		// reloads on success, or hands over to handleInvalidAccessToken on failure.
		if (AccountIntruder.getInstance().isLogin()) {
			AccountIntruder.getInstance().requestClubAuth(new AccountHandler.RequestClubAuthCallback() {
				@Override
				public void onSuccess(String key, String value, List<String> domains) {
					handleClubAuthCookieSuccess(activity, webView, key, value, domains);
				}
				
				@Override
				public void onFailure(int failCode) {
					handleInvalidAccessToken(activity, webView, currentUrl, failCode, onLoadUrlListener);
				}

			});	
		} else {
			// Prefers the WebView's current URL so the user stays on the loaded page; currentUrl
			// is used only while the WebView has no URL yet.
			loadUrlWithHeaders(activity, webView, !TextUtils.isEmpty(webView.getUrl()) ? webView.getUrl() : currentUrl, onLoadUrlListener);
		  	writeCookie(activity, webView);
		}
	}

	/**
	 * Writes only the user-agent cookie for a fixed set of domains, syncs it, pauses the calling
	 * thread 300 ms and then reloads the WebView.
	 */
	private static void writeCookie(Activity activity, WebView webView) {
		String[] domains = new String[] { ".company.example", ".class.example", ".talk.example", ".yes.example", ".english.example" };
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().setAcceptCookie(true);
		for (String domain : domains) {
			CookieManager.getInstance().setCookie(domain, HJ_USER_AGENT + "=" + RunTimeManager.instance().getUserAgent());
		}
		
		CookieSyncManager.getInstance().sync();
		try {
			Thread.sleep(300L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		webView.reload();
	}
	

	/**
	 * Sets key=value and the user-agent cookie on every returned domain, syncs, pauses 300 ms and
	 * reloads, then saves the domains joined by commas, e.g. [".a.example", "b.example"] becomes
	 * ".a.example,b.example". An empty list stores an empty string, which isTrustedUrl and
	 * removeCookie treat as no domains.
	 */
	public static void handleClubAuthCookieSuccess(Activity activity, WebView webView, 
			String key, String value, List<String> domains) {
		String domainStr = "";
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().setAcceptCookie(true);
		for (int i = 0; i < domains.size(); i++) {
			CookieManager.getInstance().setCookie(domains.get(i), key + "=" + value);
			CookieManager.getInstance().setCookie(domains.get(i), HJ_USER_AGENT 
					+ "=" + RunTimeManager.instance().getUserAgent());
			domainStr += domains.get(i);
			if (i < domains.size() - 1) {
				domainStr += ",";
			}
		}
		CookieSyncManager.getInstance().sync();
		
		try {
			Thread.sleep(300L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		webView.reload();
		
		PreferenceHelper.putString(JS_WEB_VIEW_DOMAINS, domainStr);
	}
	
	/**
	 * 处理无效的token
	 * @param activity
	 * @param webView
	 * @param currentUrl
	 * @param failCode
	 * @param onLoadUrlListener
	 */
	public static void handleInvalidAccessToken(final Activity activity, final WebView webView, 
			final String currentUrl, int failCode, OnLoadUrlListener onLoadUrlListener) {
		// Only the fail code equal to getInvalidAccessTokenCode triggers a token refresh and a
		// rerun of the whole cookie flow; any other code just loads the page with headers, and a
		// failed refresh does nothing further.
		if (AccountIntruder.getInstance().getInvalidAccessTokenCode() == failCode) {
			AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
				@Override
				public void onSuccess() {
					handleWebAccountInfoCookie(activity, webView, currentUrl, onLoadUrlListener);
				}
				@Override
				public void onFailure() {}
			});
		} else {
			loadUrlWithHeaders(activity, webView, !TextUtils.isEmpty(webView.getUrl()) ? webView.getUrl() : currentUrl, onLoadUrlListener);
		}	
	}
	
	/**
	 * 加载webview头部监听接口
	 * 
	 */
	public interface OnLoadUrlListener {
		/**
		 * 加载url开始
		 */
		public void onLoadUrlStart();
	}
	
	/**
	 * 带头部加载url
	 * 
	 * @param activity
	 * @param webView
	 * @param url
	 * @param onLoadUrlListener
	 */
	public static void loadUrlWithHeaders(Activity activity, WebView webView, String url, OnLoadUrlListener onLoadUrlListener) {
		// The token and the runtime user agent go out as request headers on this one load only.
		HashMap<String, String> header = new HashMap<String, String>();
		header.put(ACCESS_TOKEN, AccountIntruder.getInstance().getUserToken());
		header.put(HJ_USER_AGENT, RunTimeManager.instance().getUserAgent());

		String old_userAgent = webView.getSettings().getUserAgentString();
		LogUtils.i("old_userAgent: " + old_userAgent);
		String postFixUserAgent = "/HJApp 1.0/" + activity.getPackageName();
		String new_userAgent = "";
		// Appends /HJApp 1.0/ plus the package name to the WebView's user agent once; the contains
		// check keeps repeated loads from appending it again.
		if (old_userAgent.contains(postFixUserAgent)) {
			new_userAgent = old_userAgent;
		} else {
			new_userAgent = old_userAgent + postFixUserAgent;
		}
		webView.getSettings().setUserAgentString(new_userAgent);
		onLoadUrlListener.onLoadUrlStart();
		
		webView.loadUrl(url, header);
		LogUtils.i("new_userAgent: " + webView.getSettings().getUserAgentString());
	}
	
	/**
	 * 刷新token监听器
	 * 
	 * 
	 */
	public interface OnRefreshTokenListener {
		/**
		 * 刷新token流程结束
		 */
		public void onComplete();
	}
	
	/**
	 * 拦截url
	 * 
	 * @param activity
	 * @param currentUrl
	 * @param originalUrl
	 * @param onLoadUrlListener
	 * @param onRefreshTokenListener
	 */
	public static void interceptUrl(final Activity activity, final WebView webView, final String currentUrl, final String originalUrl, final OnLoadUrlListener onLoadUrlListener, final OnRefreshTokenListener onRefreshTokenListener) {
		// Posts the work to the activity's main looper, so the WebView and cookie calls run on the
		// main thread whichever thread calls this, and the method returns before that work runs.
		Handler mainHandler = new Handler(activity.getMainLooper());
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				handleOverdueTokenPage(activity, webView, currentUrl, originalUrl, onLoadUrlListener, onRefreshTokenListener);
			}
		});
	}
	
	/**
	 * 处理过期token的页面
	 * @param activity
	 * @param webView
	 * @param currentUrl
	 * @param originalUrl
	 * @param onLoadUrlListener
	 * @param onRefreshTokenListener
	 */
	public static void handleOverdueTokenPage(final Activity activity, final WebView webView, final String currentUrl, final String originalUrl, final OnLoadUrlListener onLoadUrlListener, final OnRefreshTokenListener onRefreshTokenListener) {
		if (currentUrl.contains(INVALID_TOKEN_ERROR_URL)) {
			String returnUrl = "";
			String[] urls = currentUrl.split("returnurl=");
			if (urls.length > 1 && isTrustedUrl(urls[1], originalUrl)) {
				returnUrl = urls[1];
			}
			
			final String finalReturnUrl = returnUrl;
			AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
				@Override
				public void onSuccess() {
					onRefreshTokenListener.onComplete();
					handleWebAccountInfoCookie(activity, webView, originalUrl, onLoadUrlListener);
					loadUrlWithHeaders(activity, webView, TextUtils.isEmpty(finalReturnUrl) ? originalUrl : finalReturnUrl, onLoadUrlListener);
				}
				@Override
				public void onFailure() {
					// On failure the user is told, the trial is closed and login is opened;
					// afterwards session cookies and the stored domains' cookies are cleared
					// before the page is loaded again.
					ToastUtils.show(activity, activity.getString(R.string.vaild_token_to_login));
					AccountIntruder.getInstance().closeTrial();
					AccountIntruder.getInstance().startLoginActivity(activity);
					onRefreshTokenListener.onComplete();
					handleWebAccountInfoCookie(activity, webView, originalUrl, onLoadUrlListener);
					removeCookie(activity, webView);
					loadUrlWithHeaders(activity, webView, TextUtils.isEmpty(finalReturnUrl) ? originalUrl : finalReturnUrl, onLoadUrlListener);
				}
			});
		}
	}
	
	/**
	 * url是否属于应用自己的主机：与appUrl同一主机，或在授权cookie写入的域名之下；只有这样的url才带access_token加载
	 * 
	 * @param url
	 * @param appUrl 应用打开的url
	 */
	public static boolean isTrustedUrl(String url, String appUrl) {
		// A host is trusted when it equals a stored domain or ends with it at a dot boundary: with
		// a.example stored, m.a.example matches but xa.example does not. Failing that, the host
		// must equal appUrl's host, ignoring case. URLs that can't be parsed or have no host are
		// rejected.
		try {
			String host = new URI(url).getHost();
			if (null == host) {
				return false;
			}
			for (String domain : PreferenceHelper.getString(JS_WEB_VIEW_DOMAINS, "").split(",")) {
				if (!TextUtils.isEmpty(domain) && ("." + host).endsWith(domain.startsWith(".") ? domain : "." + domain)) {
					return true;
				}
			}
			return null != appUrl && host.equalsIgnoreCase(new URI(appUrl).getHost());
		} catch (URISyntaxException e) {
			return false;
		}
	}
	
	/**
	 * Clears session cookies, calls setCookie with an empty string for each stored domain, and
	 * pauses the thread 300 ms; the stored domain list itself is left in place.
	 */
	public static void removeCookie(Activity activity, WebView webView) {
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.getInstance().sync();
		CookieManager.getInstance().setAcceptCookie(true);
		String domainsStr = PreferenceHelper.getString(JS_WEB_VIEW_DOMAINS, "");
		if (!TextUtils.isEmpty(domainsStr)) {
			String[] domains = domainsStr.split(",");
			for (int i = 0; i < domains.length; i++) {
				CookieManager.getInstance().setCookie(domains[i], "");
			}
		}
		
		try {
			Thread.sleep(300L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
