/*
 * Defines string constants that name event parameter keys: platform, link, type, label and two
 * underscore-wrapped keys.
 */
package app.push;

public final class ParamKeys {
	public static final String KEY_PLATFORM = "platform";
	public static final String KEY_LINK = "link";
	public static final String KEY_TYPE = "type";
	public static final String KEY_LABEL = "label";
	public static final String KEY_CT = "__ct__";
	public static final String KEY_DURATION = "__duration__";
}
