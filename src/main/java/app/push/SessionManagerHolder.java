/*
 * Holds the single SessionManager that getInstance returns, created when this class first loads.
 */
package app.push;

final class SessionManagerHolder {
	public static SessionManager instance = new SessionManager();
}
