/*
 * Runs the shipped assets through ShelfConverter, ContentConverter and DbOpenHelper under
 * Robolectric. Books are inserted first, then each book's contents file is parsed and stored under
 * the id looked up by the book's name. Chapter titles and the book list are then read back from
 * the database. A second test gives ContentConverter malformed XML.
 */
package com.quavivik.contentframe.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.quavivik.contentframe.data.converter.ContentConverter;
import com.quavivik.contentframe.data.converter.IConverter;
import com.quavivik.contentframe.data.converter.ShelfConverter;
import com.quavivik.contentframe.data.modle.Book;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.contentframe.module.Content;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book data's path as LoadingActivity's InitBooksThread takes it, on the shipped assets. */
@RunWith(RobolectricTestRunner.class)
public class BookDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Shelf shelf() throws IOException {
        // Parses books_frame.xml again on every call, so each caller gets its own Shelf to change.
        return ShelfConverter.getInstance().parser(context.getAssets().open("books_frame.xml"), IConverter.ParserType.XML, null);
    }

    private List<String> chapters(DbOpenHelper db, long bookId) {
        List<String> titles = new ArrayList<String>();
        // Ordering by _id returns chapters in the order they were inserted, which is the order the
        // assertions list them in.
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT title FROM chapters WHERE book_id = ? ORDER BY _id", new String[]{String.valueOf(bookId)});
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
        }
        cursor.close();
        return titles;
    }

    @Test
    public void storesBooksWithTheirContentsOnceThenReadsTheBooksBack() throws IOException {
        DbOpenHelper db = new DbOpenHelper(context);
        Shelf shelf = shelf();
        assertTrue(db.insertBooks(context, shelf));
        for (Book book : shelf.getBooks()) {
            Content content = new ContentConverter().parser(context.getAssets().open(book.getContentName()), IConverter.ParserType.XML, null);
            db.insertContent(context, content, db.getBookId(context, book.getName()));
        }
        assertEquals(Arrays.asList("Greetings", "Numbers", "Colours"), chapters(db, db.getBookId(context, "Book 1")));
        assertEquals(Arrays.asList("Family", "Food"), chapters(db, db.getBookId(context, "Book 2")));

        Shelf again = shelf();
        // A second insert of the same shelf returns false because the books are already stored.
        // The shelf is then refilled from the database, and the check is that the books' order and
        // their contents file names come back unchanged.
        assertFalse(db.insertBooks(context, again));
        again.setBooks(db.getBooks(context));
        assertEquals(2, again.getBooks().size());
        assertEquals("Book 2", again.getBooks().get(1).getName());
        assertEquals("book2_frame.xml", again.getBooks().get(1).getContentName());
    }

    @Test(expected = IOException.class)
    public void contentThatIsNotWellFormedFailsWithIOException() throws IOException {
        // The chapter element is never closed before content ends, so the document is not well
        // formed, and the converter must report that as an IOException.
        new ContentConverter().parser(new ByteArrayInputStream("<content><chapter title=\"A\"></content>".getBytes("UTF-8")),
                IConverter.ParserType.XML, null);
    }
}
