/*
 * Catches uncaught exceptions and reports the stack trace as a session event through the shared
 * manager. It then clears the stored session start and passes the exception on to the handler
 * captured before this one was installed.
 */
package app.push;

import android.content.Context;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Keeps the first non-null context passed to getInstance; later contexts are ignored.
	 */
	static Context appContext = null;
	
	CrashHandler() {
	}
	
	public static synchronized CrashHandler getInstance(Context context) {
		if (appContext == null) {
			appContext = context;
		}
		return CrashHandlerHolder.instance;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		DebugLog.logDebug(throwable.getMessage());
		// Once one crash has been handled in this process, any later crash exits at once without
		// being reported.
		if (SessionManager.crashCount > 0) {
			System.exit(0);
		}
		if (DebugFlags.DEBUG) {
			throwable.printStackTrace();
		}
		String crash = StringUtil.getStackTrace(throwable);
		SessionManager.getInstance().dispatch(appContext, 4, null, crash);
		SessionManager.clearSessionStart(appContext);
		if (SessionManager.defaultCrashHandler != null) {
			SessionManager.defaultCrashHandler.uncaughtException(thread, throwable);
		}
		++SessionManager.crashCount;
	}
}
