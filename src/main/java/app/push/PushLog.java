/*
 * Key-value helper that puts every key in one namespace: get and put add the fixed PREFIX to the
 * caller's key before calling KeyValueStore's getString or putString. get passes an empty string
 * as the default for a missing key.
 */
package app.push;

public final class PushLog extends KeyValueStore {
    private static final String PREFIX;

    static {
        // PREFIX is built once, when the class loads, by XOR-ing each character with a key chosen
        // by its index modulo 5.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while (true) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (c ^ key);
            i++;
            if (length <= i) {
                break;
            }
        }
        PREFIX = new String(chars).intern();
    }

    public static String get(String key) {
        return getString(new StringBuilder(PREFIX).append(key).toString(), "");
    }

    public static void put(String key, String value) {
        putString(new StringBuilder(PREFIX).append(key).toString(), value);
    }
}
