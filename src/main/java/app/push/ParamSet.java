/*
 * A container of values addressed by small integer keys, read back either as objects or as
 * strings.
 */
package app.push;

public interface ParamSet {
	Object get(int key);
	void put(int key, Object value);
	int size();
	String getString(int key);
}
