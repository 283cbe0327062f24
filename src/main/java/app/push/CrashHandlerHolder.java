/*
 * Holds the single CrashHandler that getInstance returns, created when this class first loads.
 */
package app.push;

final class CrashHandlerHolder {
	public static CrashHandler instance = new CrashHandler();
}
