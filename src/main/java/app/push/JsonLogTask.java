/*
 * Runnable that prints a JSON object through Logger2, putting fixed text from a two-entry string
 * table, built in the static block, in front of it.
 */
package app.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化输出Json日志.
 *
 */
final class JsonLogTask implements Runnable {
	private static final String[] strings = new String[2];
	// 解码字符串表.
	static {
		int index = 0;
		int state = -1;
		int look = -1;
		char[] chars = "".toCharArray();
		int max = chars.length;
		int min = 0;
		while(true) {
			// Each character is XOR-ed with a key chosen by its position modulo 5; each finished
			// array becomes the next entry of strings.
			chars[min] = (char) (chars[min] ^
					(min%5==0? 18 : min%5==1? 121 : min%5==2? 4 : min%5==3? 32 : 125));
			min++;
			if(max > min) { continue; }
			String tmp = new String(chars).intern();
			switch(state) {
			case -1:
				strings[index] = tmp;
				index = 1;
				chars = "".toCharArray();
				state = 0;
				break;
			case 0:
				strings[index] = tmp;
				look = 1;
				break;
			}
			if(look != -1) {
				break;
			}
			max = chars.length;
			min = 0;
		}
	}

    /**
     * Json日志对象.
     */
    final JSONObject json;

    /**
     * Constructor.
     */
    JsonLogTask(JSONObject json) {
        this.json = json;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public final void run() {
        try {
            // Indented output comes first; toString(1) can throw JSONException, in which case the
            // compact single-line form is printed instead.
            Logger2.print(strings[0], strings[1] + json.toString(1));
        } catch (JSONException e) {
            Logger2.print(strings[0], strings[1] + json.toString());
        }
    }

}
