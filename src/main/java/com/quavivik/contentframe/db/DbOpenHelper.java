/*
 * SQLite storage for the shelf. A books table is filled once from a Shelf, and a chapters table is
 * filled per book from a Content, linked by the book's row id. The expected order is insertBooks,
 * then getBookId for a name, then insertContent with that id; getBooks reads the shelf back in
 * insertion order.
 */
package com.quavivik.contentframe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavivik.contentframe.data.modle.Book;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.contentframe.module.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's books and each book's content chapters.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cf_books.db";

    public DbOpenHelper(Context context) {
        // Schema version 1. Raising the version calls onUpgrade, which changes nothing as it
        // stands.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on name makes a second book with the same name fail, so getBookId finds at most
        // one row.
        db.execSQL("CREATE TABLE books (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, content_name TEXT)");
        // book_id holds a books._id, but there is no foreign key, so SQLite does not check it.
        db.execSQL("CREATE TABLE chapters (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes the shelf's books when none is stored yet and returns true; returns false when books
     * are stored already, and writes nothing.
     */
    public boolean insertBooks(Context context, Shelf shelf) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Counting inside the transaction keeps the check and the inserts together.
            if (DatabaseUtils.queryNumEntries(db, "books") > 0) {
                // Returns without setTransactionSuccessful, so endTransaction rolls back; that
                // discards nothing, since nothing was written.
                return false;
            }
            for (Book book : shelf.getBooks()) {
                ContentValues values = new ContentValues();
                values.put("name", book.getName());
                values.put("content_name", book.getContentName());
                // insertOrThrow throws on a duplicate name. The finally block then ends the
                // transaction as unsuccessful, so none of the shelf's books are kept.
                db.insertOrThrow("books", null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public List<Book> getBooks(Context context) {
        List<Book> books = new ArrayList<Book>();
        // Ordered by _id, which is the order insertBooks wrote the books, and so the order of the
        // shelf file.
        Cursor cursor = getReadableDatabase().query("books", new String[]{"name", "content_name"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                books.add(new Book(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return books;
    }

    /**
     * The id of the book stored under that name, or -1 when there is none.
     */
    public long getBookId(Context context, String name) {
        Cursor cursor = getReadableDatabase().query("books", new String[]{"_id"}, "name = ?",
                new String[]{name}, null, null, null);
        try {
            // Names are unique, so at most one row matches.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public void insertContent(Context context, Content content, long bookId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Each call appends rows. Storing the same content twice for a book gives each chapter
            // twice.
            for (String title : content.getChapters()) {
                ContentValues values = new ContentValues();
                values.put("book_id", bookId);
                values.put("title", title);
                db.insertOrThrow("chapters", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
