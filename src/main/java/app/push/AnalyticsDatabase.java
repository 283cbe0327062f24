/*
 * Opens one shared SQLite database holding a "post" table of queued records. On first access it
 * deletes the whole file if the file has reached the size limit.
 */
package app.push;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class AnalyticsDatabase extends SQLiteOpenHelper
{
  private AnalyticsDatabase(Context context) {
    super(context, "analytics_quavivik.db", null, 1);
  }

  private static AnalyticsDatabase instance = null;
  /**
   * 10 * 1024 * 1024 = 10,485,760 bytes. The check runs only while instance is still null, so a
   * file that grows past the limit later is kept until the next first access.
   */
  private static long maxDatabaseSize = 10 * 1024 * 1024;

  static AnalyticsDatabase getInstance(Context context){
        if(instance == null){
            // drop the database file once it reaches the size limit
            File file = context.getDatabasePath("analytics_quavivik.db");
            if(file != null && file.length() >= maxDatabaseSize){
                context.deleteDatabase("analytics_quavivik.db");
            }

            instance = new AnalyticsDatabase(context);
        }

        return instance;
    }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    try {
      db.execSQL("DROP TABLE IF EXISTS post");

      // An insert that leaves out post_timestamp gets 0.
      db.execSQL(
        "CREATE TABLE post(_id INTEGER PRIMARY KEY AUTOINCREMENT,post_content TEXT, post_type INTEGER, post_timestamp INTEGER DEFAULT 0 );");
    }
    catch (SQLException sqlex) {
      throw sqlex;
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
