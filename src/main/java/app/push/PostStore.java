/*
 * Keeps pending posts in the SQLite table "post", encrypting each post's content with AES keyed by
 * the package name, and wraps the "analytics" SharedPreferences. insertPost writes a row;
 * loadPendingPosts decrypts up to 1000 rows, groups them by type into one JSON string and fills
 * the caller's list with their ids, which can then be passed to deletePosts. Every method first
 * caches the application context through initContext, and writes made through this class share one
 * lock.
 */
package app.push;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quavivik.common.util.DeviceUtils;

import java.util.ArrayList;

public final class PostStore {
	
	/**
	 * Set once by initContext and shared by all methods; it is used for file logging.
	 */
	private static Context appContext = null;
    /**
     * Guards inserts, the bulk delete SQL and the first context assignment; single-row deletes and
     * reads don't take it.
     */
    private static final Object lock = new Object();
    
    static boolean debugEnabled = false;
	
    /**
     * 投稿データを格納する
     */
	public static long insertPost(Context context, int postType, String postContent) {
		
		initContext(context);
		
		// AES暗号化（パッケージ名を鍵に使用）
		if (!StringUtil.isEmpty(postContent)) {
			try {
				postContent = AesCrypto.encrypt(context.getPackageName(), postContent);
			} catch (Exception e) {
				if (DebugFlags.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		
		// The row stores ciphertext as hex text, so post_content is only readable through decrypt
		// with the same package name.
		long curTimestamp = System.currentTimeMillis();
		
		ContentValues values = new ContentValues();
		values.put("post_type", postType);
		values.put("post_content", postContent);
		values.put("post_timestamp", curTimestamp);
		
		// SQLiteにデータ格納
		return insert(context, values);
	}
	
	/**
	 * 投稿データを削除する
	 */
	public static int deletePost(Context context, long rowId) {
		
		initContext(context);
		
		// データベースから削除
		SQLiteDatabase db = AnalyticsDatabase.getInstance(context).getWritableDatabase();
		// Returns how many rows matched the id, or 0 when none did.
		int rt = db.delete("post", BaseColumns._ID + "=?", new String[] { "" + rowId });
		
		DebugLog.logDebug("id:" + rowId + ", rt num = " + rt);
		
		if (DebugFlags.DEBUG) {
			FileLogger.writeLogFile(appContext, "proc id:" + rowId + ", del count:" + rt);
		}
		
		return rt;
	}
	
	/**
	 * 一括削除
	 * 
	 * @param rowIds List<Long>
	 */
	public static void deletePosts(Context context, ArrayList rowIds) {
		
		// A single id goes through deletePost, which casts it to Long, so the list must hold Long
		// values.
		if (rowIds.size() == 1) {
			// 1件の場合
			deletePost(context, (Long) rowIds.get(0));
		} else {
			// 複数件の場合。シングルクォーテーションは不要
			String ids = rowIds.toString();
			// Relies on ArrayList.toString: ids 3, 7 and 9 print as "[3, 7, 9]" and become "delete
			// from post where _id in (3, 7, 9)".
			String sql = "delete from post where _id in " + ids.replace("[", "(").replace("]", ")");
			
			initContext(context);
			
			// SQL実行
			SQLiteDatabase db = AnalyticsDatabase.getInstance(context).getWritableDatabase();
			synchronized (lock) {
				db.execSQL(sql);
			}
			
			DebugLog.logDebug("sql:" + sql);
			if (DebugFlags.DEBUG) {
				long count = countPosts(context);
				FileLogger.writeLogFile(appContext, "proc ids:" + sql + "result count:" + count);
			}
		}
		
        if (DebugFlags.DEBUG) {
			DebugLog.logDebug("count:" + countPosts(context));
		}
	}
	
	/**
	 * データを取り出す
	 */
	public static String getPostContent(Context context, long rowId) {
		
		initContext(context);
		
		// Stays empty when the row is missing or the query throws, and the decrypt step below is
		// then skipped.
		String postContent = "";
		String[] columns = new String[] { "post_content" };
		String[] args = new String[] { "" + rowId };
		
		try {
			initContext(context);
			Cursor c = AnalyticsDatabase.getInstance(context).getReadableDatabase().query("post", columns,
					BaseColumns._ID + "=?", args, null, null, null);
			
			if ((c != null ? c.getCount() : 0) > 0) {
				c.moveToFirst();
				postContent = c.getString(c.getColumnIndexOrThrow("post_content"));
			}
			
			if (c != null) {
				c.close();
			}
			
		} catch (Exception e) {
			if (DebugFlags.DEBUG) {
				e.printStackTrace();
			}
		}
		
		// AES複合化
		if (!StringUtil.isEmpty(postContent)) {
			try {
				postContent = AesCrypto.decrypt(context.getPackageName(), postContent);
			} catch (Exception e) {
				if (DebugFlags.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		
		return postContent;
	}
	
	public static int getInt(Context context, String key, int def) {
		initContext(context);
		// All preference helpers read and write the same private "analytics" file.
		SharedPreferences preference = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		return preference.getInt(key, def);
	}
	
	public static void putValue(Context context, String key, Object value) {
		initContext(context);
		
		SharedPreferences preference = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		
		// Values of any other type are ignored, yet commit still runs; commit writes synchronously
		// and its result is discarded.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		}
		
		editor.commit();
	}
	
	public static long getLong(Context context, String key, long def) {
		initContext(context);
		SharedPreferences preference = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		return preference.getLong(key, def);
	}
	
	public static String getString(Context context, String key, String def) {
		initContext(context);
		SharedPreferences preference = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		return preference.getString(key, def);
	}
	
	public static boolean getBoolean(Context context, String key) {
		initContext(context);
		SharedPreferences preference = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		return preference.getBoolean(key, false);
	}
	
	/**
	 * 保留中の投稿とIDをロードする
	 */
	public static String loadPendingPosts(Context context, ArrayList pendingIds) {
		
		initContext(context);
		
		String rt = "";
		
		Cursor c = null;
		try {
			
			// SQL取得(取得するレコードは1000件まで)
			String sql = "select * from post"
			+ " order by " + BaseColumns._ID
			+ " " + ((getInt(appContext, "policy_sort", 1) == 1) ? "desc" : "asc") + " limit 1000";
			// A policy_sort of 1, the default, reads the highest _id first, and any other value
			// reads the lowest first; at most 1000 rows are read per call.
			c = rawQuery(context, sql);
			
			if ((c != null ? c.getCount() : 0) > 0) {
				
				// Slot 0 carries the app key, and slots 1 to 4 hold the comma-joined contents of
				// post types 1 to 4.
				ParamSet model = ModelFactory.createModel(5);
				model.put(0, DeviceUtils.getAppKey(context));
				c.moveToFirst();
		        while (!c.isAfterLast()) {
		        	
		        	String content = c.getString(c.getColumnIndexOrThrow("post_content"));
		        	int postType = c.getInt(c.getColumnIndexOrThrow("post_type"));
		        	long rowId = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));
		        	
		         	if (!StringUtil.isEmpty(content)) {
						// AES複合化
						try {
							content = AesCrypto.decrypt(context.getPackageName(), content);
						} catch (Exception e) {
							if (DebugFlags.DEBUG) {
								e.printStackTrace();
							}
						}
						
						// 投稿種別ごとにカンマ区切りで連結する
						switch (postType) {
						// Case 1 has its own block-scoped old and val; cases 3 and 4 reuse the
						// ones declared in case 2, which a switch body allows. Two type-1 rows
						// holding "a" then "b" leave slot 1 as "a,b".
						case 1: {
							String old = (String) model.get(1);
							String val = StringUtil.isEmpty(old) ? content : (old + "," + content);
							model.put(1, val);
						}
							break;
						case 2:
							String old = (String) model.get(2);
							String val = StringUtil.isEmpty(old) ? content : (old + "," + content);
							model.put(2, val);
							break;
						case 3:
							old = (String) model.get(3);
							val = StringUtil.isEmpty(old) ? content : (old + "," + content);
							model.put(3, val);
							break;
						case 4:
							old = (String) model.get(4);
							val = StringUtil.isEmpty(old) ? content : (old + "," + content);
							model.put(4, val);
							break;
						}
						// Ids are collected for every non-empty row, including types outside 1 to
						// 4 whose content was dropped; rows with empty content are neither sent
						// nor listed.
						pendingIds.add(rowId);
		        	}
		        	c.moveToNext();
		        }
				rt = JsonBuilder.buildJsonString(model);
			}
			
			if (c != null) {
				c.close();
			}
			
		} catch (Exception e) {
			if (DebugFlags.DEBUG) {
				e.printStackTrace();
			}
		}
		
		// The result is an empty string when the table has no rows or any step above threw.
		return rt;
	}
	
	/**
	 * アプリケーションのコンテキストを保持する
	 */
	public static void initContext(Context context) {
		// Only the first non-null context is kept, and its application context is stored so the
		// static field does not hold on to a short-lived component.
		if (appContext == null && context != null) {
			synchronized (lock) {
				appContext = context.getApplicationContext();
			}
		}
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static void setDebug(boolean isDebug) {
		debugEnabled = isDebug;
	}
	
	public static boolean isDebug() {
		return debugEnabled;
	}
	
	/**
	 * レコード数を取得する
	 */
	public static long countPosts(Context context) {
		
		initContext(context);
		
		long count = 0;
		
		// 全件数取得
		Cursor count_cursor = rawQuery(context, "select count(*)from post");
		// count(*) always returns exactly one row, so moveToFirst lands on it even when the table
		// is empty.
		count_cursor.moveToFirst();
		Long c = count_cursor.getLong(0);
		count = (c == null) ? 0 : c;
		count_cursor.close();
		
		return count;
	}
	
	private static long insert(Context context, ContentValues vals) {
		
		initContext(context);
		
		// データ挿入
		SQLiteDatabase db = AnalyticsDatabase.getInstance(context).getWritableDatabase();
        synchronized (lock) {
        	// Returns the new row id, or -1 if SQLite rejected the insert.
        	return db.insert("post", null, vals);
		}
	}
	
	private static Cursor rawQuery(Context context, String sql) {
		
		initContext(context);
		
		// データベース問い合わせ
		SQLiteDatabase db = AnalyticsDatabase.getInstance(context).getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return db.rawQuery(sql, null);
	}
	
}
