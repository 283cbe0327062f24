/*
 * Keeps the advert endpoint in a static url that the overridden server switches repoint at the
 * production, beta or test host; request builds a config and calls loadConfig.
 */
package app.push;

public class SplashAdvertServerConfig extends BaseAdvertConfig {
    /**
     * The url is static and shared by every instance, so whichever switch runs last sets it for
     * the whole process.
     */
    public static String url = "http://api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";

    public static void request() {
        SplashAdvertServerConfig config = new SplashAdvertServerConfig();
        config.loadConfig();
    }

    @Override
    protected void useBetaServer() {
        super.useBetaServer();
        url = "http://beta.api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
    }

    @Override
    protected void useTestServer() {
        super.useTestServer();
        url = "http://yz.api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
    }

    @Override
    protected void useProductionServer() {
        super.useProductionServer();
        url = "http://api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
    }
}
