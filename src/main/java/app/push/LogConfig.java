/*
 * Toggles LogUtil output by setting its shared static enabled flag.
 */
package app.push;

public class LogConfig {

	public static void setLogEnabled(boolean enabled) {
		LogUtil.enabled = enabled;
	}
}
