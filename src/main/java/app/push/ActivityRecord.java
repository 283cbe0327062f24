package app.push;

final class ActivityRecord {
	String name = "";
	String version = "";
	String tag = "";
	int count = 0;

	@Override
	public final String toString() {
		return name + "," + version + "," + tag + "," + count;
	}
}
