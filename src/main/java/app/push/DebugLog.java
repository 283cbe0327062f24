/*
 * Logs a message at error level, prefixed with its caller's position, and only when the debug flag
 * is set.
 */
package app.push;

import android.util.Log;

public final class DebugLog {
	public static void logDebug(String msg) {
		if (DebugFlags.DEBUG) {
			Exception e = new Exception();
			StackTraceElement[] stacks = e.getStackTrace();
			StringBuilder sb = new StringBuilder();
			// Element 1 is the caller of logDebug; element 0 is logDebug itself.
			sb.append(stacks[1].getFileName()).append(":");
			sb.append(stacks[1].getLineNumber()).append(" : ");
			sb.append(stacks[1].getMethodName()).append(" : ");
			sb.append(msg);
			Log.e("", sb.toString());
		}
	}
}
