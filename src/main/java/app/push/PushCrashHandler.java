/*
 * Keeps a JSON array of crash records in a private app file and builds a report from it. register
 * installs the singleton as the process-wide uncaught-exception handler and remembers the handler
 * that was there before. On each uncaught exception, appendCrashRecord loads the saved array and
 * either raises the count of a record with the same stack trace or adds a new record. The file is
 * then deleted and rewritten with the result before the earlier handler runs. buildReport reads
 * the same file later and returns null until register has run or while there is no file.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.service.PushService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushCrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Set only on the first register, so a repeated register keeps the earlier handler instead of
	 * capturing this object.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	private Context context;
	/**
	 * buildReport returns null while this is false, so register must run first.
	 */
	public boolean initialized = false;
	private static PushCrashHandler instance;

	private PushCrashHandler() {}

	public static PushCrashHandler getInstance() {
		return instance;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable e) {
		// The file is deleted before the merged array is written back, so the new content replaces
		// the old rather than following it; if the write then fails, the file stays absent.
		JSONArray records = appendCrashRecord(this.context, e);
		clearRecords(this.context);
		saveRecords(this.context, records);
		// Without this check, a saved handler equal to this object would call itself endlessly.
		if (defaultHandler != this) {
			defaultHandler.uncaughtException(thread, e);
		}
		throw new RuntimeException(e);
	}

	public final void register(Context context) {
		this.context = context;
		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.initialized = true;
	}

	public final JSONObject buildReport(Context context) {
		if (!this.initialized) {
			return null;
		}
		JSONArray crashRecords = loadRecords(context);

		if (crashRecords == null) {
			return null;
		}

		JSONObject report = new JSONObject();
		try {
			report.put(strings[12], crashRecords);
			// PushService.ˈ plus the absolute gap, in seconds, between now and PushService.ˉ.
			report.put(strings[13], (PushService.ˈ + Math.abs(System.currentTimeMillis() / 1000 - PushService.ˉ)));
			report.put(strings[11], strings[10]);
			report.put(strings[9], UrlBuilder.getNetworkTypeName(context));
		} catch (JSONException e) {
			return report;
		}

		return report;
	}

	private static JSONArray loadRecords(Context context) {
		JSONArray records = null;
		// A missing file gives null, not an empty array.
		File file = new File(context.getFilesDir(), strings[0]);
		if (!file.exists()) {
			return records;
		}

		try {
			FileInputStream fis = context.openFileInput(strings[0]);
			byte[] buf = new byte[1024];
			StringBuffer sb = new StringBuffer();

			int readCount;
			while ((readCount = fis.read(buf)) != -1) {
				sb.append(new String(buf, 0, readCount));
			}
			fis.close();

			// An empty file gives null, and so does malformed JSON or a read error, which the
			// catch below turns into the still-null result.
			if (sb.toString().length() > 0) {
				records = new JSONArray(sb.toString());
			}

			return records;
		} catch (Exception e) {
			return records;
		}
	}

	public static void clearRecords(Context context) {
		File file = new File(context.getFilesDir(), strings[0]);
		if (file.exists()) {
			file.delete();
		}
	}

	private static void saveRecords(Context context, JSONArray records) {
		String content = records.toString();
		// Write errors are swallowed, and MODE_PRIVATE replaces any earlier content.
		if (content != null && content.length() > 0 && context != null) {
			try {
				FileOutputStream fos = context.openFileOutput(strings[0], Context.MODE_PRIVATE);
				fos.write(content.getBytes());
				fos.flush();
				fos.close();
			} catch (FileNotFoundException fileNotFound) {} catch (IOException io) {}
		}
	}

	/**
	 * The stack trace text identifies a record. For example, the same exception thrown twice from
	 * the same place gives the same trace, so the second crash finds the first record, raises its
	 * count from 1 to 2, updates its time and moves it to the end by removing it at idx and
	 * putting it back.
	 */
	private JSONArray appendCrashRecord(Context context, Throwable e) {
		JSONArray records = loadRecords(context);

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		String traceAsString = sw.toString();

		if (records == null) {
			records = new JSONArray();
		}

		JSONObject record = null;
		try {
			int idx = 0;
			for (; idx < records.length(); idx++) {
				record = records.optJSONObject(idx);
				// getString throws when the key is missing; the catch then returns the array
				// without the new record.
				if (record != null && traceAsString.equals(record.getString(strings[2]))) {
					break;
				}
				// Clearing record here means a null after the loop signals that nothing matched.
				record = null;
			}

			if (record != null) {
				int count = record.getInt(strings[1]) + 1;
				record.put(strings[1], count);
				record.put(strings[7], (System.currentTimeMillis()));
				records = removeEntry(records,idx);
			} else {
				record = new JSONObject();
				record.put(strings[7], System.currentTimeMillis());
				record.put(strings[2], traceAsString);
				record.put(strings[4], e.toString());
				record.put(strings[1], 1);
				record.put(strings[8], UrlBuilder.getNetworkTypeName(context));
				PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
				if (pi != null) {
					// A null versionName falls back to strings[5]; versionCode is stored as a
					// decimal string.
					String versionName = pi.versionName == null ? strings[5] : pi.versionName;
					String versionCode = pi.versionCode + "";
					record.put(strings[3], versionName);
					record.put(strings[6], versionCode);
				}
			}

			records.put(record);
		} catch (JSONException | PackageManager.NameNotFoundException e1) {
			return records;
		}

		return records;
	}

	/**
	 * Builds a copy without the entry at index; an index out of range gives a full copy, and a
	 * null source gives null.
	 */
	private static JSONArray removeEntry(JSONArray src, int index) {
		if (src == null) {
			return null;
		}
		JSONArray results = new JSONArray();

		for (int idx = 0; idx < src.length(); idx++) {
			if (idx != index) {
				try {
					results.put(src.get(idx));
				} catch (JSONException e) {}
			}
		}

		return results;
	}

	/**
	 * Holds the file name and the JSON keys, each used by its index.
	 */
	private static final String[] strings;

	// Strings are stored XOR-encoded and decoded once when the class is loaded.
	static {
		strings = new String[] {decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode("")};
		// Created in the static initializer, so getInstance never returns null once the class is
		// loaded.
		instance = new PushCrashHandler();
	}

	/**
	 * XORs each char with a key chosen by its position modulo 5, cycling through 61, 49, 106, 119
	 * and 39; positions 0 and 5 both use 61, and position 7 uses 106. The result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 39;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		} while (chars.length > ++index);
		return new String(chars).intern();
	}
}
