/*
 * Holds a single public constant, the version string, which is built when the class initialises.
 */
package app.push;

public final class BuildInfo {
	public static final String VERSION = new StringBuilder("0x56f").append('c').append('2').toString();
}
