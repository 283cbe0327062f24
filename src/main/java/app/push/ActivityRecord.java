/*
 * Holds an activity's name, package, version name and version code, which default to empty and 0,
 * and prints them comma-joined, for example "Main,pkg,1.0,3".
 */
package app.push;

final class ActivityRecord {
	String name = "";
	String packageName = "";
	String versionName = "";
	int versionCode = 0;

	@Override
	public final String toString() {
		return name + "," + packageName + "," + versionName + "," + versionCode;
	}
}
