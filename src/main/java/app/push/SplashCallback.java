package app.push;

public interface SplashCallback {
    public void onSplashReady(SplashModel splashModel);
}
