/*
 * Stores task records in one SQLite table, each with a message id, type, show type, status,
 * content, start time and end time. open() must run before any insert, update or query, because it
 * creates the helper and sets the database field, which stays null until then; close() releases
 * the database. Each query returns a cursor already moved to its first row. fillRecord then copies
 * that row into a TaskRecord by column position.
 */
package app.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ReportStore {
	private SQLiteDatabase database;
	private ReportDatabaseHelper dbHelper;
	private Context context;

	public ReportStore(Context context) {
		this.context = context;
	}

	/**
	 * Reads only the current row, so the cursor must already be positioned, as the query methods
	 * here do. A null or empty cursor only logs the miss.
	 */
	public static void fillRecord(Cursor cursor, TaskRecord taskRecord) {
		if (cursor != null && cursor.getCount() != 0) {
			if (taskRecord == null) {
				taskRecord = new TaskRecord();
			}

			taskRecord.setMsgId(cursor.getInt(1));
			taskRecord.setType(cursor.getInt(2));
			taskRecord.setShowType(cursor.getInt(3));
			taskRecord.setStatus(cursor.getInt(4));
			taskRecord.setContent(cursor.getString(5));
			taskRecord.setStartTime(cursor.getLong(6));
			taskRecord.setEndTime(cursor.getLong(7));
			taskRecord.toString();
			Logger2.logRecordFound();
		} else {
			Logger2.logRecordMissing();
		}
	}

	public final long insertRecord(long id, int type, int showType, int status, String content, long startTime, long endTime) {
		ContentValues values = new ContentValues();
		values.put(strings[7], id);
		values.put(strings[5], type);
		values.put(strings[3], showType);
		values.put(strings[2], status);
		values.put(strings[1], content);
		values.put(strings[6], startTime);
		values.put(strings[0], endTime);
		return this.database.insert(strings[4], null, values);
	}

	public final Cursor queryRecordByTypeId(int type, long id) {
		// Type and id are concatenated directly into fixed clause fragments, so no selection
		// arguments are passed.
		String whereClause = new StringBuilder(strings[14]).append(type).append(strings[11]).append("").append(id).toString();
		// The query is distinct over every name in columns, with no grouping, ordering or limit.
		Cursor cursor = this.database.query(true, strings[4], columns, whereClause, null, null, null, null, null);
		// On an empty result moveToFirst leaves the cursor with getCount 0, which fillRecord
		// treats as a missing record.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public final Cursor queryRecordById(long id, int type) {
		// The clause is built from id followed by two fixed fragments.
		String whereClause = new StringBuilder(strings[8]).append(id).append(strings[10]).append(strings[9]).toString();
		Cursor cursor = this.database.query(true, strings[4], columns, whereClause, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public final Cursor queryRecordsSince(long time, long ignored) {
		// Builds a time window from the given time: 300000 is added for the first bound, so time
		// 1000000 yields the bounds 1300000 and 1000000.
		String whereClause = new StringBuilder(strings[12]).append(time + 300000).append(strings[11]).append("").append(time).toString();
		Cursor cursor = this.database.query(true, strings[4], columns, whereClause, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * If opening for write throws, the readable database is used instead; an exception from that
	 * second call propagates.
	 */
	public final void open() {
		this.dbHelper = new ReportDatabaseHelper(this.context);
		try {
			this.database = dbHelper.getWritableDatabase();
		} catch (Exception ex) {
			this.database = dbHelper.getReadableDatabase();
		}
	}

	public final void close() {
		this.database.close();
	}

	public final boolean updateRecord(long id, int type, int showType, int status, String content, long startTime, long endTime) {
		// Rows are matched by id alone, and the method returns true when at least one matching row
		// changed.
		String whereClause = new StringBuilder(strings[8]).append(id).toString();
		ContentValues values = new ContentValues();
		values.put(strings[7], id);
		values.put(strings[5], type);
		values.put(strings[3], showType);
		values.put(strings[2], 0);
		values.put(strings[1], content);
		values.put(strings[6], startTime);
		values.put(strings[0], endTime);

		return this.database.update(strings[4], values, whereClause, null) > 0;
	}

	public final boolean markAllReported() {
		// The fixed clause picks the rows, and every row it matches gets type 0, show type 1 and
		// status 0.
		String whereClause = strings[13];
		ContentValues values = new ContentValues();
		values.put(strings[5], 0);
		values.put(strings[3], 1);
		values.put(strings[2], 0);
		return this.database.update(strings[4], values, whereClause, null) > 0;
	}

	private static final String[] strings;

	/**
	 * Lists the table's columns in cursor order: one leading column, then id, type, show type,
	 * status, content, start time and end time. fillRecord reads these by indexes 1 to 7.
	 */
	public static final String[] columns;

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
				decode(""),
				decode("")};
		columns = new String[] { decode(""),
				strings[7], strings[5], strings[3],
				strings[2], strings[1], strings[6],
				strings[0]};
	}

	/**
	 * Works the same way as the other decoder in this package, but its five-position key cycle is
	 * 104, 99, 103, 23, 9.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 9;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		} while (chars.length > ++index);
		return new String(chars).intern();
	}
}
